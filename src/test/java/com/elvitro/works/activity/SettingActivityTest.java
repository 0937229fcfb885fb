/*
 * Robolectric tests of the settings screen. The first test clicks each row with the ad flag unset
 * and checks what it opens: the agreement browser, an intent with the privacy extras, the about
 * page, the customer-service dialog, or nothing for the update check. The second test sets the ad
 * flag in shared preferences before building the screen, which reveals rows that start external
 * apps. Started intents are read from the activity's shadow, and some of them are built into the
 * next activity to check its content.
 */
package com.elvitro.works.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elvitro.adlibrary.AdConstants;
import com.elvitro.common.R;
import com.elvitro.common.activity.AboutActivity;
import com.elvitro.common.activity.ArticleBrowserActivity;
import com.elvitro.common.util.SPUtils;
import com.elvitro.common.view.CustomerServiceDialog;
import com.elvitro.common.view.PrivacyDialog;
import com.elvitro.common.view.ProgressWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Settings (Me tab): version, the agreement pages, about, customer service, rating the app and the
 * QQ group (shown once ads are on).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void eachRowOpensItsPage() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // The version label shows the test build's version name "1.0".
        assertEquals("当前版本：1.0", text(activity, R.id.tv_version_name));
        // With the ad flag unset, the rating row is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.commentApp).getVisibility());

        activity.findViewById(R.id.ll_user_xieyi).performClick();
        ArticleBrowserActivity page = Robolectric.buildActivity(ArticleBrowserActivity.class,
                shadow.getNextStartedActivity()).setup().get();
        assertEquals("用户协议", text(page, R.id.action_title));
        ProgressWebView web = page.findViewById(R.id.jiSuWebView);
        // The agreement page loads PrivacyDialog.USER_AGREEMENT into the web view wrapped by
        // ProgressWebView.
        assertEquals(PrivacyDialog.USER_AGREEMENT, shadowOf(web.getWebView()).getLastLoadedUrl());
        activity.findViewById(R.id.ll_yinsi_xieyi).performClick();
        // Only the privacy intent's url and title extras are checked; that page is not built.
        Intent privacy = shadow.getNextStartedActivity();
        assertEquals(PrivacyDialog.PRIVACY_AGREEMENT, privacy.getStringExtra("url"));
        assertEquals("隐私政策", privacy.getStringExtra("title"));

        activity.findViewById(R.id.ll_about).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadow.getNextStartedActivity())
                .setup().get();
        assertEquals("当前版本：1.0", text(about, R.id.tv_version_name));

        activity.findViewById(R.id.customer_service).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomerServiceDialog);
        activity.findViewById(R.id.check_update).performClick();
        // Checking for updates starts no activity.
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void withAdsOnTheAppCanBeRatedAndTheGroupJoined() {
        // The flag is written before the activity is built, so the screen sees it when it creates
        // its rows.
        SPUtils.putBoolean(RuntimeEnvironment.getApplication(), AdConstants.OPEN_AD_API, true);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.commentApp).performClick();
        // Rating opens the market details page for this package.
        assertEquals("market://details?id=com.elvitro.works", shadow.getNextStartedActivity().getDataString());
        activity.findViewById(R.id.group_of).performClick();
        // Only the scheme prefix of the group link is checked, not the url after it.
        assertTrue(shadow.getNextStartedActivity().getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
