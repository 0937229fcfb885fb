/*
 * Keeps a daily recurring "log your hours" event in the device calendar in step with an on/off
 * flag and an HH:mm time stored through SPUtils. write deletes every event whose description
 * carries MARK, then inserts one daily event with a zero-minute alert and records the result under
 * KEY_WRITTEN. restore inserts only when the reminder is enabled, both permissions are granted and
 * no event tagged with the current time exists. remove deletes all tagged events.
 * openSystemCalendar needs no permission: it hands a prefilled insert form to the calendar app.
 * Each provider call is guarded by calendarGranted, which requires both READ_CALENDAR and
 * WRITE_CALENDAR.
 */
package com.elvitro.works.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.core.content.ContextCompat;

import com.elvitro.common.util.SPUtils;
import com.elvitro.works.R;

import java.util.Calendar;
import java.util.TimeZone;

public final class WorkRemind {

    /**
     * Preference keys for the on/off flag, the HH:mm reminder time, and whether the last insert
     * into the calendar succeeded.
     */
    private static final String KEY_ON = "work_hour_remind_on";
    private static final String KEY_TIME = "work_hour_remind_time";
    private static final String KEY_WRITTEN = "work_hour_remind_written";
    /**
     * Used as both ACCOUNT_NAME and OWNER_ACCOUNT of the calendar created by addLocalCalendar. It
     * also goes into that insert URI's query parameters, which must match the row values when
     * writing as a sync adapter.
     */
    private static final String CALENDAR_ACCOUNT = "works@local";
    private static final String CALENDAR_NAME = "开心记加班";
    // Tag embedded in the event description so our own events can be found again.
    private static final String MARK = "[work-hour:";

    private WorkRemind() {}

    public static boolean isEnabled(Context context) {
        return SPUtils.getBoolean(context, KEY_ON, false);
    }

    /**
     * Falls back to 20:30 when nothing is stored or the value is not two digits, a colon and two
     * digits. Callers therefore split on ':' and parse both parts without further checks.
     */
    public static String time(Context context) {
        String s = SPUtils.getString(context, KEY_TIME, "20:30");
        return s != null && s.matches("\\d{2}:\\d{2}") ? s : "20:30";
    }

    public static boolean wasWritten(Context context) {
        return SPUtils.getBoolean(context, KEY_WRITTEN, false);
    }

    /**
     * A null or malformed time leaves the stored time unchanged while the flag is still saved. The
     * calendar itself is not touched here; write, restore or remove must follow.
     */
    public static void save(Context context, boolean enabled, String time) {
        SPUtils.putBoolean(context, KEY_ON, enabled);
        if (time != null && time.matches("\\d{2}:\\d{2}")) {
            SPUtils.putString(context, KEY_TIME, time);
        }
    }

    public static boolean calendarGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR)
               == PackageManager.PERMISSION_GRANTED
               && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR)
               == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Can be called repeatedly. When an event tagged with the current time already exists, nothing
     * changes, not even KEY_WRITTEN. Events tagged with an older time are left in place; only
     * write and remove delete them.
     */
    public static void restore(Context context) {
        if (!isEnabled(context) || !calendarGranted(context)) { return; }
        String time = time(context);
        if (!exists(context, time)) {
            SPUtils.putBoolean(context, KEY_WRITTEN, insertDaily(context, time));
        }
    }

    /**
     * KEY_WRITTEN is cleared even without permission, when no event could actually be deleted.
     */
    public static void remove(Context context) {
        if (calendarGranted(context)) { deleteAll(context); }
        SPUtils.putBoolean(context, KEY_WRITTEN, false);
    }

    /**
     * Deleting first means a change from 20:30 to 21:00 leaves a single event, and insertDaily's
     * own exists check then finds nothing and inserts fresh. Without permission it returns false
     * and leaves KEY_WRITTEN as it was.
     */
    public static boolean write(Context context) {
        if (!calendarGranted(context)) { return false; }
        String time = time(context);
        deleteAll(context);
        boolean ok = insertDaily(context, time);
        SPUtils.putBoolean(context, KEY_WRITTEN, ok);
        return ok;
    }

    /**
     * The end time is start plus 600000 ms, the same ten minutes as the PT10M duration used by
     * insertDaily. A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start one. A
     * failure, such as no app handling ACTION_INSERT, is swallowed.
     */
    public static void openSystemCalendar(Context context) {
        String time = time(context);
        String[] p = time.split(":");
        long start = nextTrigger(Integer.parseInt(p[0]), Integer.parseInt(p[1]));
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setData(CalendarContract.Events.CONTENT_URI);
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start);
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, start + 10 * 60 * 1000L);
        intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false);
        intent.putExtra(CalendarContract.Events.TITLE, title(context));
        intent.putExtra(CalendarContract.Events.DESCRIPTION, description(context, time));
        intent.putExtra(CalendarContract.Events.RRULE, "FREQ=DAILY");
        intent.putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_FREE);
        intent.putExtra(CalendarContract.Events.HAS_ALARM, 1);
        if (!(context instanceof Activity)) { intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); }
        try { context.startActivity(intent); } catch (Exception ignored) { }
    }

    private static String title(Context context) {
        return context.getString(R.string.app_name) + " 记工时";
    }

    /**
     * The text ends in MARK, the time and a closing bracket, for example "…[work-hour:20:30]".
     * exists matches this whole tag, while deleteAll matches MARK alone and so catches events of
     * any time.
     */
    private static String description(Context context, String time) {
        return "该记工时啦，打开" + context.getString(R.string.app_name) + "，把今天的工时记下来。"
               + MARK + time + "]";
    }

    /**
     * Returns true also when a matching event is already there, so callers treat "already present"
     * as success and never create a duplicate.
     */
    private static boolean insertDaily(Context context, String time) {
        if (exists(context, time)) { return true; }
        long calendarId = writableCalendar(context);
        // With no visible writable calendar on the device, a local one is created; if that also
        // fails, nothing is inserted.
        if (calendarId < 0) { calendarId = addLocalCalendar(context); }
        if (calendarId < 0) { return false; }
        String[] p = time.split(":");
        long start = nextTrigger(Integer.parseInt(p[0]), Integer.parseInt(p[1]));
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, title(context));
        values.put(CalendarContract.Events.DESCRIPTION, description(context, time));
        values.put(CalendarContract.Events.DTSTART, start);
        // The calendar provider requires DURATION rather than DTEND, plus EVENT_TIMEZONE, for a
        // recurring event with an RRULE.
        values.put(CalendarContract.Events.DURATION, "PT10M");
        values.put(CalendarContract.Events.RRULE, "FREQ=DAILY");
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        values.put(CalendarContract.Events.HAS_ALARM, 1);
        values.put(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_FREE);
        try {
            Uri uri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
            if (uri == null) { return false; }
            // MINUTES 0 makes the alert fire at the event start. The result of the reminder insert
            // is not checked; the method reports success once the event row exists.
            ContentValues reminder = new ContentValues();
            reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(uri));
            reminder.put(CalendarContract.Reminders.MINUTES, 0);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Only rows with DELETED=0 count, because the provider can keep deleted rows until they are
     * synced. A failing query, for example a SecurityException, reads as "absent", so restore will
     * try an insert.
     */
    private static boolean exists(Context context, String time) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID},
                CalendarContract.Events.DESCRIPTION + " LIKE ? AND "
                + CalendarContract.Events.DELETED + "=0",
                new String[]{"%" + MARK + time + "]%"}, null);
            return cursor != null && cursor.moveToFirst();
        } catch (Exception e) {
            return false;
        } finally {
            if (cursor != null) { cursor.close(); }
        }
    }

    /**
     * Deletes each matching row by id, with no DELETED filter. An exception stops the loop
     * quietly, so some tagged events may remain.
     */
    private static void deleteAll(Context context) {
        Cursor cursor = null;
        try {
            ContentResolver cr = context.getContentResolver();
            cursor = cr.query(CalendarContract.Events.CONTENT_URI,
                              new String[]{CalendarContract.Events._ID},
                              CalendarContract.Events.DESCRIPTION + " LIKE ?",
                              new String[]{"%" + MARK + "%"}, null);
            if (cursor == null) { return; }
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                cr.delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id),
                          null, null);
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) { cursor.close(); }
        }
    }

    /**
     * Picks the lowest-id visible calendar whose access level is contributor or higher. Returns -1
     * when there is none or the query fails.
     */
    private static long writableCalendar(Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.VISIBLE + "=1 AND "
                + CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + ">=?",
                new String[]{String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)},
                CalendarContract.Calendars._ID + " ASC");
            if (cursor != null && cursor.moveToFirst()) { return cursor.getLong(0); }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) { cursor.close(); }
        }
        return -1L;
    }

    /**
     * Creating a calendar row requires the sync-adapter caller flag together with the account name
     * and type in the URI. ACCOUNT_TYPE_LOCAL keeps the calendar on the device. Returns the new
     * row id, or -1 on failure.
     */
    private static long addLocalCalendar(Context context) {
        TimeZone tz = TimeZone.getDefault();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDAR_ACCOUNT);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.parseColor("#3184D0"));
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                   CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, tz.getID());
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDAR_ACCOUNT);
        values.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                  .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                  .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDAR_ACCOUNT)
                  .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE,
                                        CalendarContract.ACCOUNT_TYPE_LOCAL)
                  .build();
        try {
            Uri created = context.getContentResolver().insert(uri, values);
            return created == null ? -1L : ContentUris.parseId(created);
        } catch (Exception e) {
            return -1L;
        }
    }

    /**
     * Seconds and milliseconds are zeroed first so the comparison uses the whole minute. Example:
     * at 21:00 with time 20:30, today's 20:30 is already past, so tomorrow 20:30 is returned. At
     * exactly 20:30:00 the `<=` also moves it to tomorrow.
     */
    private static long nextTrigger(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        if (c.getTimeInMillis() <= System.currentTimeMillis()) {
            c.add(Calendar.DAY_OF_YEAR, 1);
        }
        return c.getTimeInMillis();
    }
}
