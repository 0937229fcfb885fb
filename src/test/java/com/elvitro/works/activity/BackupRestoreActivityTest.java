/*
 * Covers the backup screen and the service behind it. With no session, a backup tap toasts and
 * starts the login screen. After signing in without VIP, a restore tap toasts, starts the VIP
 * screen and opens no dialog. A second test calls LocalBackupService directly: it uploads one day,
 * replaces local days with another, restores, and expects only the uploaded day.
 * AccountTest.prepare runs around every test so the first check starts logged out.
 */
package com.elvitro.works.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.elvitro.userlibrary.AccountTest;
import com.elvitro.userlibrary.LoginActivity;
import com.elvitro.userlibrary.VipActivity;
import com.elvitro.works.R;
import com.elvitro.works.backup.LocalBackupService;
import com.elvitro.works.bean.AccountBookBean;
import com.elvitro.works.bean.DataBeanTest;
import com.elvitro.works.bean.DayBean;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The backup screen (nothing in the app opens it): its login and VIP gate, and the backup and
 * restore it runs, against the manual backup paths of the account-server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreActivityTest {

    /**
     * The Robolectric application passed as context to each backup service call.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Bound to both phases so state left by a failing test is reset before the next one as well.
     */
    @Before
    @After
    public void noSession() {
        AccountTest.prepare();
    }

    @Test
    public void aLoggedOutUserIsSentToLoginAndANonMemberToVip() {
        BackupRestoreActivity screen = Robolectric.buildActivity(BackupRestoreActivity.class).setup().get();
        screen.findViewById(R.id.btn_backup).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Signing in with a new number mid-test gives a session the restore gate is expected to
        // refuse as non-VIP.
        AccountTest.signIn("13900000021");
        screen.findViewById(R.id.btn_restore).performClick();
        assertEquals("该功能仅限VIP用户使用", ShadowToast.getTextOfLatestToast());
        assertEquals(VipActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The refused tap must open no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void itsBackupAndRestoreGoThroughTheBackupServer() throws Exception {
        String phone = "13900000022";
        AccountBookBean book = DataBeanTest.selectStandardSheet();
        DataBeanTest.saveDay(book, "2026-03-02", 2, 20, 1.5f);
        LocalBackupService.getInstance().uploadToCloud(app, phone);
        // Clearing the days and saving a different date makes the restore observable: the 03-05
        // day must vanish and the 03-02 one come back.
        LitePal.deleteAll(DayBean.class);
        DataBeanTest.saveDay(book, "2026-03-05", 3, 20, 1.5f);

        LocalBackupService.getInstance().restoreFromCloud(app, phone);

        List<DayBean> days = LitePal.findAll(DayBean.class);
        // A single day means the restore replaced the local days instead of merging them in.
        assertEquals(1, days.size());
        assertEquals("2026-03-02", days.get(0).getDate());
    }
}
