/*
 * Tests the app lock across SplashActivity, PasswordActivity and PasswordSettingActivity. The lock
 * state lives in DataBean's ConfigBean, which the helpers write directly or the screens update
 * when a password is set. Without a passwordType extra PasswordSettingActivity verifies the stored
 * password; with 0 or 1 it sets a numeric or pattern password. Input is simulated by tapping
 * number-pad keys found by their text and by touch events aimed at the centres of the pattern
 * view's nine dots.
 */
package com.elvitro.works.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.elvitro.common.util.SPUtils;
import com.elvitro.servers.AccountServer;
import com.elvitro.works.bean.ConfigBean;
import com.elvitro.works.bean.DataBean;
import com.github.ihsg.patternlocker.PatternLockerView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The app lock: the start opens the verify screen when a lock is on; the verify screen lets the
 * right password through to MainActivity; setting a numeric or pattern password turns the lock on,
 * also when it replaces the other type.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordSettingActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void startingTheAppWithALockOpensTheVerifyScreen() throws InterruptedException {
        AccountServer.url();
        lockWithNumber("123456");
        // This flag is set to false before the splash runs.
        SPUtils.putBoolean(context, "one_show_weather", false);

        Intent next = SplashActivityTest.awaitStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());

        assertEquals(PasswordSettingActivity.class.getName(), next.getComponent().getClassName());
        // No passwordType extra means the screen opens in verify mode.
        assertFalse(next.hasExtra("passwordType"));
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneOpensMainActivity() {
        lockWithNumber("123456");
        PasswordSettingActivity activity = Robolectric.buildActivity(PasswordSettingActivity.class).setup().get();

        type(activity.numPasswordView, "654321");
        assertEquals("密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        // A wrong password starts nothing and leaves the screen open.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        type(activity.numPasswordView, "123456");
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingANumericPasswordTurnsTheLockOn() {
        // passwordType 0 opens the screen in numeric setup mode.
        Intent intent = new Intent(context, PasswordSettingActivity.class).putExtra("passwordType", 0);
        PasswordSettingActivity activity = Robolectric.buildActivity(PasswordSettingActivity.class, intent).setup().get();

        // The six digits are accepted with one entry, and the lock turns on.
        type(activity.numPasswordView, "246810");

        ConfigBean config = DataBean.getConfigModel();
        assertTrue(config.isInputPassword());
        assertEquals(0, config.getPasswordType());
        assertEquals("246810", config.getNumPassword());
        assertEquals("密码设置成功，密码保护将在下次启动生效", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingAPatternTurnsTheLockOnAndTheSamePatternOpensTheApp() {
        Intent intent = new Intent(context, PasswordSettingActivity.class).putExtra("passwordType", 1);
        PasswordSettingActivity setting = Robolectric.buildActivity(PasswordSettingActivity.class, intent).setup().get();

        // The pattern is drawn twice. After both, the config holds type 1 with the lock on and the
        // screen closes.
        draw(setting.patternLockerView, 0, 1, 2, 5);
        draw(setting.patternLockerView, 0, 1, 2, 5);

        ConfigBean config = DataBean.getConfigModel();
        assertTrue(config.isInputPassword());
        assertEquals(1, config.getPasswordType());
        assertTrue(setting.isFinishing());

        // A screen built without the extra verifies the pattern just stored.
        PasswordSettingActivity verify = Robolectric.buildActivity(PasswordSettingActivity.class).setup().get();
        draw(verify.patternLockerView, 0, 1, 2, 5);
        assertEquals(MainActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPatternSetAfterANumericPasswordKeepsTheLockOnUntilTheUserTurnsItOff() {
        lockWithNumber("123456");
        ActivityController<PasswordActivity> screen = Robolectric.buildActivity(PasswordActivity.class).setup();
        PasswordActivity password = screen.get();
        // The graphic-password row starts the setting screen with an intent, and the test builds
        // it from that intent.
        password.llGraphicPassword.performClick();
        PasswordSettingActivity setting = Robolectric.buildActivity(PasswordSettingActivity.class,
                shadowOf(password).getNextStartedActivity()).setup().get();

        draw(setting.patternLockerView, 0, 4, 8, 5);
        draw(setting.patternLockerView, 0, 4, 8, 5);

        assertTrue(DataBean.getConfigModel().isInputPassword());
        assertEquals(1, DataBean.getConfigModel().getPasswordType());
        // PasswordActivity's switches follow the change while it stays open: numeric off, graphic
        // on.
        assertFalse(password.swNumPassword.isChecked());
        assertTrue(password.swGraphicPassword.isChecked());

        // Clicking the graphic switch off turns the lock off entirely.
        password.swGraphicPassword.performClick();
        assertFalse(DataBean.getConfigModel().isInputPassword());
        screen.destroy();
    }

    /**
     * Stores a numeric lock straight into the config row, updating it by its id.
     */
    private static void lockWithNumber(String password) {
        ConfigBean config = DataBean.getConfigModel();
        config.setPasswordType(0);
        config.setNumPassword(password);
        config.setInputPassword(true);
        config.saveOrUpdate("id = ?", config.getId() + "");
    }

    /** Taps the digits on the number pad. */
    private static void type(View pad, String digits) {
        // Finds each key by its label and clicks the first match, so the pad has to show each
        // digit as text.
        for (char digit : digits.toCharArray()) {
            ArrayList<View> keys = new ArrayList<>();
            pad.findViewsWithText(keys, String.valueOf(digit), View.FIND_VIEWS_WITH_TEXT);
            keys.get(0).performClick();
        }
    }

    /** Draws through the dots (0-8, row by row) and waits the second before the view clears. */
    private static void draw(PatternLockerView view, int... dots) {
        // Dot d sits in column d % 3 and row d / 3, at the centre of a third-of-width cell. For
        // example dot 5 is column 2, row 1, at (2.5 × cell, 1.5 × cell).
        float cell = view.getWidth() / 3f;
        for (int i = 0; i < dots.length; i++) {
            // The first point is ACTION_DOWN and the rest are ACTION_MOVE, so the dots join in one
            // stroke.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
                    (dots[i] % 3 + 0.5f) * cell, (dots[i] / 3 + 0.5f) * cell, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Advances the main looper by one second so the view's delayed clear runs before the next
        // draw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
