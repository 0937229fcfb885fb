/*
 * Checks cloud sync of the backup payload from the main screen and the payload's own round trip.
 * Each test signs in through AccountTest, uploads a payload with DlyApi.saveBackup, changes local
 * rows, and then shows MainActivity, which runs CloudSync. The tests then wait on the user's
 * needRestore flag, on CloudSync's static running flag or on the copy held by AccountServer. The
 * running flag is static and shared by every test, so the setup clears it before and after each
 * one. Local rows are read back through LitePal, and the home list through its adapter's data.
 */
package com.elvitro.works.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvitro.common.util.DateUtil;
import com.elvitro.servers.AccountServer;
import com.elvitro.userlibrary.AccountTest;
import com.elvitro.userlibrary.UserManager;
import com.elvitro.userlibrary.http.DlyApi;
import com.elvitro.userlibrary.http.SessionStore;
import com.elvitro.works.R;
import com.elvitro.works.activity.MainActivity;
import com.elvitro.works.bean.AccountBookBean;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.DataBeanTest;
import com.elvitro.works.bean.DayBean;
import com.elvitro.works.bean.ExcelFileBean;
import com.elvitro.works.bean.PaySheetBean;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.litepal.crud.SQLiteStore;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Cloud sync on the main screen (CloudSync against the account-server stand-in) and the backup
 * payload it moves.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs both before and after each test, so a session or sync state left by one test never
     * reaches the next.
     */
    @Before
    @After
    public void noSessionNoSync() throws Exception {
        AccountTest.prepare();
        // A sync still under way when an earlier test ended leaves CloudSync's one-at-a-time flag set.
        Field running = CloudSync.class.getDeclaredField("running");
        // The field is static, so setBoolean takes null for the instance; if it stayed true, the
        // next show could never start a sync.
        running.setAccessible(true);
        running.setBoolean(null, false);
    }

    @Test
    public void afterALoginTheMainScreenRestoresTheCloudCopyThenSavesTheLocalData() {
        String phone = "13900000011";
        // Days go in the current month so that the home list, which opens on that month, shows
        // them.
        String month = DateUtil.getCurrentDate("yyyy-MM");
        AccountBookBean book = DataBeanTest.selectStandardSheet();
        DataBeanTest.saveDay(book, month + "-02", 2, 20, 1.5f);
        AccountTest.signIn(phone);
        boolean[] saved = {false};
        // The uploaded payload holds only the day on the second, which is the copy the restore
        // must later bring back.
        DlyApi.saveBackup(phone, app.getPackageName(), LocalBackupService.getInstance().toJson(phone),
                AccountTest.callback(data -> saved[0] = true));
        AccountTest.await(() -> saved[0]);
        // Later, logged out (say on another phone) with other local data: the main screen leaves it alone.
        SessionStore.clear();
        LitePal.deleteAll(DayBean.class);
        DataBeanTest.saveDay(book, month + "-05", 3, 20, 1.5f);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Idling 100 ms of main-looper time also runs work posted with a short delay, not just
        // work that is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView homeList = main.get().findViewById(R.id.rv_list);
        assertEquals(month + "-05", firstDayShown(homeList));

        AccountTest.signIn(phone);
        // Pausing and resuming makes the screen show again; with a session now present, that show
        // restores the cloud copy.
        main.pause().resume();
        AccountTest.await(() -> !UserManager.getInstance().getCurrentUser().isNeedRestore());
        List<DayBean> days = LitePal.findAll(DayBean.class);
        // The local day on the fifth is gone, replaced by the cloud copy's single day on the
        // second, and the home list follows.
        assertEquals(1, days.size());
        assertEquals(month + "-02", days.get(0).getDate());
        assertEquals(month + "-02", firstDayShown(homeList));

        DataBeanTest.saveDay(book, month + "-09", 1, 20, 1.5f);
        // The next show uploads; the wait passes only once the server copy contains the new day on
        // the ninth.
        main.pause().resume();
        AccountTest.await(() -> {
            String copy = AccountServer.savedBackup(phone, app.getPackageName());
            return copy != null && copy.contains(month + "-09");
        });
    }

    @Test
    public void aRestoreThatCannotFinishKeepsTheLocalDataAndTheCloudCopyForTheNextShow() {
        String phone = "13900000013";
        AccountBookBean book = DataBeanTest.selectStandardSheet();
        DataBeanTest.saveDay(book, "2026-03-02", 2, 20, 1.5f);
        AccountTest.signIn(phone);
        String cloud = LocalBackupService.getInstance().toJson(phone);
        boolean[] saved = {false};
        DlyApi.saveBackup(phone, app.getPackageName(), cloud, AccountTest.callback(data -> saved[0] = true));
        AccountTest.await(() -> saved[0]);
        LitePal.deleteAll(DayBean.class);
        DataBeanTest.saveDay(book, "2026-03-05", 3, 20, 1.5f);

        // the main screen closes before the cloud copy arrives: nothing is restored or uploaded
        MainActivity closing = Robolectric.buildActivity(MainActivity.class).create().get();
        // Only create() runs, then finish(), and onMainShow is called directly on the finishing
        // activity.
        closing.finish();
        CloudSync.onMainShow(closing);
        AccountTest.await(() -> !running());
        // The server copy still equals the uploaded string, so nothing local was uploaded over it.
        assertEquals(cloud, AccountServer.savedBackup(phone, app.getPackageName()));

        // a day that the database will not take: the local data stays, the user is told, the next show tries again
        SQLiteStore.database().execSQL("CREATE TRIGGER no_day BEFORE INSERT ON \"DayBean\" BEGIN SELECT RAISE(IGNORE); END");
        // SQLite's RAISE(IGNORE) in this trigger silently drops every insert into DayBean, so the
        // restore run by this new screen cannot write its day.
        Robolectric.buildActivity(MainActivity.class).setup();
        AccountTest.await(() -> !running());
        assertEquals("数据恢复失败", ShadowToast.getTextOfLatestToast());
        List<DayBean> days = LitePal.findAll(DayBean.class);
        // The local day on the fifth survives, and needRestore stays true, so the next show will
        // try the restore again.
        assertEquals(1, days.size());
        assertEquals("2026-03-05", days.get(0).getDate());
        assertTrue(UserManager.getInstance().getCurrentUser().isNeedRestore());
    }

    private static boolean running() {
        // Reads the same private static flag that the setup resets.
        return ReflectionHelpers.<Boolean>getStaticField(CloudSync.class, "running");
    }

    private static String firstDayShown(RecyclerView homeList) {
        // Casts the home adapter to BaseQuickAdapter and reads its first data item; an empty list
        // fails here with an index error.
        return ((DayBean) ((BaseQuickAdapter<?, ?>) homeList.getAdapter()).getData().get(0)).getDate();
    }

    @Test
    public void aBackupPayloadImportsBackToTheSameRows() {
        AccountBookBean book = DataBeanTest.selectStandardSheet();
        DataBeanTest.saveDay(book, "2026-03-02", 2, 20, 1.5f);
        // getMonthBean creates the month row, so the payload carries a month row along with the
        // day, pay sheet and file rows.
        DataBean.getMonthBean("2026-03");
        PaySheetBean sheet = new PaySheetBean();
        sheet.setBookName(book.getName());
        sheet.setYear(2026);
        sheet.setMonth(3);
        sheet.setWorkMoney(5150f);
        sheet.save();
        ExcelFileBean file = new ExcelFileBean();
        file.setFileName("2026-03.xls");
        file.save();
        LocalBackupService service = LocalBackupService.getInstance();
        String json = service.toJson("13900000012");

        service.clearAllTables();
        // The payload must change once the tables are cleared; otherwise the equality after the
        // import would prove nothing.
        assertNotEquals(json, service.toJson("13900000012"));
        service.importPayload(service.parse(json));

        // The payload rebuilt after the import matches the first one exactly, so the import
        // restored every row it holds.
        assertEquals(json, service.toJson("13900000012"));
    }
}
