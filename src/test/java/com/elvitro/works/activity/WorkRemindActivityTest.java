/*
 * Robolectric tests of the daily work reminder. Before each test, CalendarProviderStandIn is
 * registered under the calendar authority, so CalendarContract queries from the app and from the
 * test reach the same provider. The first test sets a time through the wheel dialog and switches
 * the reminder on. It goes through the notice dialog and the permission request, then checks the
 * written event and its reminder, and that switching off deletes it. The second test saves an
 * enabled reminder through WorkRemind before MainActivity is built, and expects the start to write
 * the event.
 */
package com.elvitro.works.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.elvitro.servers.CalendarProviderStandIn;
import com.elvitro.works.R;
import com.elvitro.works.bean.DataBeanTest;
import com.elvitro.works.util.WorkRemind;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The daily reminder (Me tab): its time and switch, and the daily event it keeps in the system
 * calendar once the calendar permission is given; the app's start puts a missing event back.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkRemindActivityTest {

    /**
     * Both calendar permissions are granted together, and the permission result passes two grants
     * in the same order.
     */
    private static final String[] CALENDAR = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Rebuilt before each test, so event and reminder counts start from zero.
     */
    private CalendarProviderStandIn calendar;

    @Before
    public void systemCalendar() {
        calendar = Robolectric.buildContentProvider(CalendarProviderStandIn.class).create(CalendarContract.AUTHORITY).get();
    }

    @Test
    public void theReminderIsWrittenToTheCalendarAndRemoved() {
        WorkRemindActivity activity = Robolectric.buildActivity(WorkRemindActivity.class).setup().get();
        TextView time = activity.findViewById(R.id.tv_remind_time);
        Switch daily = activity.findViewById(R.id.sw_daily);
        // A first start shows 20:30 with the switch off.
        assertEquals("20:30", time.getText().toString());
        assertFalse(daily.isChecked());

        activity.findViewById(R.id.ll_remind_time).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The wheels take the unpadded values 7 and 5; the label shows them zero-padded as 07:05.
        type(dialog.findViewById(R.id.wheel_hour), "7");
        type(dialog.findViewById(R.id.wheel_minute), "5");
        dialog.findViewById(R.id.tv_remind_ok).performClick();
        assertEquals("07:05", time.getText().toString());

        // switched on: the permission notice, then the system request; the grant writes the event
        daily.setChecked(true);
        // Confirming with the switch on shows the permission notice; its OK button makes the
        // actual permission request.
        activity.findViewById(R.id.tv_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.elvitro.common.R.id.btn_ok).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Granting in the shadow first makes later permission checks pass, as they would after a
        // real grant.
        shadowOf(app).grantPermissions(CALENDAR);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("已设置每天 07:05 提醒，将通过系统日程通知", ShadowToast.getTextOfLatestToast());
        // One calendar is created and the event gets one reminder row.
        assertEquals(1, calendar.count("calendars"));
        assertEquals(1, calendar.count("reminders"));
        try (Cursor event = app.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events.DESCRIPTION, CalendarContract.Events.RRULE}, null, null, null)) {
            assertEquals(1, event.getCount());
            event.moveToFirst();
            // The description ends with a tag holding the time, [work-hour:HH:mm].
            assertTrue(event.getString(0).endsWith("[work-hour:07:05]"));
            // The event repeats daily through its RRULE.
            assertEquals("FREQ=DAILY", event.getString(1));
        }

        // saving again keeps one event; switched off removes it
        activity.findViewById(R.id.tv_confirm).performClick();
        // Saving again with the event present leaves exactly one event, not a duplicate.
        assertEquals(1, calendar.count("events"));
        daily.setChecked(false);
        activity.findViewById(R.id.tv_confirm).performClick();
        assertEquals("已关闭每日提醒", ShadowToast.getTextOfLatestToast());
        assertEquals(0, calendar.count("events"));
        // Switching off also clears the saved enabled flag.
        assertFalse(WorkRemind.isEnabled(app));
    }

    @Test
    public void theAppStartPutsAMissingReminderBack() {
        shadowOf(app).grantPermissions(CALENDAR);
        // The reminder is stored as enabled at 06:45 while no event exists in the calendar.
        WorkRemind.save(app, true, "06:45");
        DataBeanTest.selectStandardSheet();

        // Building MainActivity is the app start that must write the missing event.
        Robolectric.buildActivity(MainActivity.class).setup();

        try (Cursor event = app.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events.DESCRIPTION}, null, null, null)) {
            assertEquals(1, event.getCount());
            event.moveToFirst();
            assertTrue(event.getString(0).endsWith("[work-hour:06:45]"));
        }
    }

    /** Types a value into a wheel's number field, as a user picking it does. */
    private static void type(WheelView wheel, String value) {
        // Scans the wheel's direct children for its editable number field.
        for (int i = 0; i < wheel.getChildCount(); i++) {
            if (wheel.getChildAt(i) instanceof EditText) {
                EditText input = (EditText) wheel.getChildAt(i);
                input.setText(value);
                // Setting the text alone does not commit it; calling the focus listener with
                // hasFocus false applies the value, as leaving the field does.
                input.getOnFocusChangeListener().onFocusChange(input, false);
                return;
            }
        }
        // Fails if the wheel has no editable child.
        throw new AssertionError("no number field");
    }
}
