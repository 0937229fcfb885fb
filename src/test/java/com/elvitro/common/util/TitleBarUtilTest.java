/*
 * Checks TitleBarUtil under Robolectric on a plain Activity. A transparent status bar must push
 * the title view down by exactly the status bar height. Setting a bar colour must leave nothing
 * holding the activity once it is destroyed.
 */
package com.elvitro.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The status bar set up for a screen: the bar colour or a transparent bar with the title bar moved below it.
 */
@RunWith(RobolectricTestRunner.class)
public class TitleBarUtilTest {

    @Test
    public void aTransparentBarPadsTheTitleBarGivenById() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        View title = new View(activity);
        // The title view needs an id because setTransparencyStatusBar finds it by id. It is only
        // found after setContentView puts it into the window.
        title.setId(View.generateViewId());
        root.addView(title);
        activity.setContentView(root);

        TitleBarUtil.setTransparencyStatusBar(activity, title.getId());
        // The height must be positive first, so the padding check cannot pass with both values at
        // zero.
        assertTrue(ImmersiveBarUtils.getStatusBarHeight(activity) > 0);
        assertEquals(ImmersiveBarUtils.getStatusBarHeight(activity), title.getPaddingTop());
    }

    @Test
    public void aScreenWithAColouredBarIsFreedWhenDestroyed() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        controller.get().setContentView(new FrameLayout(controller.get()));
        TitleBarUtil.setStatusBar(controller.get(), android.R.color.white);
        // Only this weak reference is meant to reach the activity after the controller is dropped.
        // Any strong reference kept by TitleBarUtil would keep it alive and fail the final
        // assertion.
        WeakReference<Activity> activity = new WeakReference<>(controller.get());
        controller.pause().stop().destroy();
        controller = null;

        // System.gc is only a request, so it is repeated up to 20 times. The loop stops as soon as
        // the reference is cleared.
        for (int i = 0; i < 20 && activity.get() != null; i++) {
            System.gc();
        }
        assertNull(activity.get());
    }
}
