/*
 * Robolectric tests of the first launch. Each test starts SplashActivity from the manifest's
 * launcher intent and answers the privacy dialog. Cancelling ends the splash and starts nothing.
 * Confirming starts AccountBookActivity with isStart set, and it does so even when the app has no
 * meta-data. The splash reaches its next screen only after a background thread and main-looper
 * work, so awaitStarted joins that thread and polls the looper until an intent appears.
 */
package com.elvitro.works.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.elvitro.common.R;
import com.elvitro.common.manager.SdkManager;
import com.elvitro.common.view.PrivacyDialog;
import com.elvitro.servers.AccountServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The first start from the launcher: the privacy dialog, and where each of its answers leads.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void startServer() {
        // Runs AccountServer.url() before every test, ahead of any launch.
        AccountServer.url();
    }

    @Test
    public void cancellingThePrivacyDialogClosesTheAppAndTheNextStartAsksAgain() {
        SplashActivity splash = launch();
        Dialog first = privacyDialog();
        first.findViewById(R.id.tv_cancel).performClick();

        assertTrue(splash.isFinishing());
        // Cancelling finishes the splash without starting another screen.
        assertNull(shadowOf(splash).getNextStartedActivity());

        launch();
        // A second launch shows a new dialog, so a refusal is not remembered.
        assertNotSame(first, privacyDialog());
    }

    @Test
    public void acceptingGoesOnToTheBookChoice() throws InterruptedException {
        SplashActivity splash = launch();
        privacyDialog().findViewById(R.id.tv_confirm).performClick();

        Intent next = awaitStarted(splash);
        assertEquals(AccountBookActivity.class.getName(), next.getComponent().getClassName());
        // The book choice is told it was opened from the start flow.
        assertTrue(next.getBooleanExtra("isStart", false));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void anAppWithoutMetaDataStillStarts() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Removes the application's meta-data, so SdkManager.getChannel returns null for the rest
        // of this test.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = null;
        assertNull(SdkManager.getChannel(app));
        SplashActivity splash = launch();
        privacyDialog().findViewById(R.id.tv_confirm).performClick();

        assertEquals(AccountBookActivity.class.getName(), awaitStarted(splash).getComponent().getClassName());
    }

    /** Starts the activity of the manifest's launcher intent, which must be the splash. */
    private static SplashActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails if the manifest's launcher activity is not the splash.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    private static Dialog privacyDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        // The latest dialog must be a PrivacyDialog and still showing.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Waits for the splash's seeding thread, then runs the main looper until the ad-check answer
     * has started the next screen.
     */
    static Intent awaitStarted(SplashActivity splash) throws InterruptedException {
        // Looks up the seeding thread by its name among all live threads and waits up to 20 s for
        // it; if it has already ended, nothing is joined.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("init-works-data".equals(thread.getName())) thread.join(20000);
        }
        // Polls for up to 10 s: each pass runs queued main-looper work, checks for a started
        // intent, then sleeps 10 ms so background work can post more.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(10);
        }
        // Reached only when no intent appeared before the deadline.
        throw new AssertionError("the splash started nothing");
    }
}
