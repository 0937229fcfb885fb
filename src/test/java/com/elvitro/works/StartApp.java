package com.elvitro.works;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.servers.AccountServer;
import com.elvitro.servers.HolidayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app the way a user does (README "Start"): the server stand-ins on 127.0.0.1, then the
 * launcher intent of the manifest; accepts the privacy dialog, lets the splash run, chooses the first
 * work sheet on the book choice and reaches the main screen. Prints each screen with its visible
 * texts and saves the last one as target/start-main.png. Not a test of its own (no *Test name):
 * run it with mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("account server " + AccountServer.url() + ", holiday server " + HolidayServer.url());
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) throw new AssertionError("the manifest has no launcher activity");

        Activity splash = start(launch);
        Dialog privacy = ShadowDialog.getLatestDialog();
        print(splash);
        if (privacy != null && privacy.isShowing()) {
            print("  dialog " + privacy.getClass().getSimpleName(), privacy.getWindow().getDecorView());
            privacy.findViewById(com.elvitro.common.R.id.tv_confirm).performClick();
        }
        Intent next = follow(splash);

        Activity last = splash;
        while (next != null) {
            last = start(next);
            print(last);
            if (last instanceof com.elvitro.works.activity.AccountBookActivity) {
                RecyclerView list = last.findViewById(R.id.rv_list);
                list.getChildAt(0).performClick();
                System.out.println("  chose " + ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText() + " and saved");
                last.findViewById(R.id.tv_save).performClick();
            }
            next = follow(last);
        }
        File png = new File(System.getProperty("basedir", "."), "target/start-main.png");
        save(last, png);
        System.out.println("last screen " + last.getClass().getSimpleName() + " saved as " + png);
    }

    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Runs the main looper (in steps of 100 ms of its clock, so timers fire) until the activity
     * starts another one; null when it stays 5 s with nothing started. The splash's seeding thread
     * ("init-works-data") is waited for first.
     */
    private static Intent follow(Activity activity) throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("init-works-data".equals(thread.getName())) thread.join(20000);
        }
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        }
        return null;
    }

    private static void print(Activity activity) {
        print(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
    }

    private static void print(String title, View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println(title + ": " + (texts.isEmpty() ? "(no visible text)" : String.join(" | ", texts)));
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void save(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int width = 720, height = 1280;
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
