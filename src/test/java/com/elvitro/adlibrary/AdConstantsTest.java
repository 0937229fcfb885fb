/*
 * Robolectric tests of two areas: the ad gate AdConstants.isOpen, driven by static flags and
 * stored preferences, and the CsjAdManager's handling of callbacks it registers for reward and
 * feed ads. Flags are reset before and after each test. The manager tests init it and idle the
 * main looper, start a load, then pull the SDK listener the manager registered out of the message
 * it posted, feed it hand-built ad objects and fire their callbacks directly. The assertions check
 * the resulting reward count or container visibility.
 */
package com.elvitro.adlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * AdConstants.isOpen: whether any ad may load, from the flags the splash sets and the stored local switch;
 * and what the CSJ manager does with the ad callbacks it registers.
 */
@RunWith(RobolectricTestRunner.class)
public class AdConstantsTest {

    /**
     * Robolectric's application, used as the context for preferences and the manager.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The flags are static, so resetting both before and after keeps one test's values from
     * leaking into another, whatever the run order.
     */
    @Before
    @After
    public void resetFlags() {
        AdConstants.isGoogle = false;
        AdConstants.noAd = false;
        AdConstants.serverShowAd = false;
        AdConstants.useLocalAd = true;
    }

    /**
     * Expected order: noAd forces false even with the server switch on; with noAd off and the
     * local switch ignored, serverShowAd alone decides, so the stored OPEN_AD_API true does not
     * matter.
     */
    @Test
    public void noAdWinsOverTheServerSwitchAndTheServerSwitchOverTheLocalOne() {
        SPUtils.putBoolean(context, AdConstants.OPEN_AD_API, true);

        AdConstants.noAd = true;
        AdConstants.serverShowAd = true;
        assertFalse(AdConstants.isOpen(context));

        AdConstants.noAd = false;
        AdConstants.useLocalAd = false;
        assertTrue(AdConstants.isOpen(context));

        AdConstants.serverShowAd = false;
        assertFalse(AdConstants.isOpen(context));
    }

    /**
     * The first call has no stored first-run time, so it returns false and stores one; the second
     * call must keep that same time rather than restart the wait.
     */
    @Test
    public void theLocalSwitchOpensAtOnceOrADayAfterTheFirstRun() {
        assertFalse(AdConstants.isOpen(context));
        String firstRun = SPUtils.getString(context, AdConstants.SHOW_TIME, null);
        assertNotNull(firstRun);
        assertFalse(AdConstants.isOpen(context));
        assertEquals(firstRun, SPUtils.getString(context, AdConstants.SHOW_TIME, null));

        // A stored first-run time long in the past counts as more than a day ago, which opens ads.
        SPUtils.putString(context, AdConstants.SHOW_TIME, "2020-01-01 00:00:00");
        assertTrue(AdConstants.isOpen(context));

        // With the first-run time reset to now, only the stored OPEN_AD_API switch can open ads at
        // once.
        SPUtils.putString(context, AdConstants.SHOW_TIME, DateUtil.getCurrentDate(DateUtil.FORMAT_YMDHMS));
        SPUtils.putBoolean(context, AdConstants.OPEN_AD_API, true);
        assertTrue(AdConstants.isOpen(context));
    }

    @Test
    public void skippingTheRewardVideoGrantsNoReward() throws Exception {
        // Single-element array so the anonymous listener can count rewards from inside the
        // lambda-like class.
        int[] rewards = {0};
        TTRewardVideoAd.RewardAdInteractionListener video = rewardVideo(rewards);
        video.onSkippedVideo();
        video.onAdClose();
        assertEquals(0, rewards[0]);
    }

    @Test
    public void aWatchedRewardVideoGrantsOneRewardOnlyWhenVerified() throws Exception {
        int[] rewards = {0};
        TTRewardVideoAd.RewardAdInteractionListener video = rewardVideo(rewards);
        // Completing the video alone grants nothing; the failed verify must not count, and only
        // the verified one adds exactly one.
        video.onVideoComplete();
        video.onRewardVerify(false, 0, "", 1, "invalid");
        assertEquals(0, rewards[0]);
        video.onRewardVerify(true, 1, "reward", 0, "");
        assertEquals(1, rewards[0]);
    }

    @Test
    public void dislikingTheSecondFeedAdHidesItsOwnContainer() throws Exception {
        // A real activity is needed for the feed load and for the views passed to onRenderSuccess.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout[] containers = {new FrameLayout(activity), new FrameLayout(activity)};
        CsjAdManager csj = readyCsj();
        // Container i is expected to pair with the i-th ad in the loaded list, which the
        // assertions rely on.
        csj.loadFeed(activity, "feed", 0, containers, "feed_key");
        FeedAd first = new FeedAd();
        FeedAd second = new FeedAd();
        sdkListener(TTAdNative.NativeExpressAdListener.class).onNativeExpressAdLoad(Arrays.asList(first, second));
        first.interaction.onRenderSuccess(new View(activity), 300, 100);
        second.interaction.onRenderSuccess(new View(activity), 300, 100);

        second.dislike.onSelected(0, "dislike", false);
        // The hide is expected to run as posted main-thread work, so the looper is idled before
        // checking visibility.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, containers[0].getVisibility());
        assertEquals(View.GONE, containers[1].getVisibility());
    }

    /**
     * Idling runs any work init posted, so the manager is ready before a load is started.
     */
    private static CsjAdManager readyCsj() {
        CsjAdManager csj = new CsjAdManager();
        csj.init(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        return csj;
    }

    /** The reward ad's listener as the manager sets it; rewards[0] counts the rewards granted. */
    private TTRewardVideoAd.RewardAdInteractionListener rewardVideo(int[] rewards) throws Exception {
        // The reward listener counts only onRewardVerify; its other callbacks are empty so no side
        // effect muddies the count.
        readyCsj().loadReward(context, new RewardAdInteractionListener() {
            @Override public void onVideoError() { }

            @Override public void onAdClose() { }

            @Override public void onRewardVerify() { rewards[0]++; }
        });
        TTRewardVideoAd.RewardAdInteractionListener[] set = {null};
        // The manager is expected to install its interaction listener on the loaded ad, which this
        // ad object captures for the test.
        sdkListener(TTAdNative.RewardVideoAdListener.class).onRewardVideoAdLoad(new TTRewardVideoAd() {
            @Override public void showRewardVideoAd(Activity activity) { }

            @Override public void setRewardAdInteractionListener(TTRewardVideoAd.RewardAdInteractionListener listener) {
                set[0] = listener;
            }
        });
        return set[0];
    }

    /** The listener the manager handed to the SDK stand-in, taken from the no-fill answer it posted. */
    private static <T> T sdkListener(Class<T> type) throws IllegalAccessException {
        // Only the head of the main queue is read, so this must be called right after the load and
        // before any idle that would run the message.
        Message next = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        Runnable answer = next.getCallback();
        // Scans the callback's captured fields and returns the first one of the wanted type, so
        // the posted Runnable must hold the listener directly.
        for (Field field : answer.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            if (type.isInstance(field.get(answer))) {
                return type.cast(field.get(answer));
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " handed to the SDK");
    }

    /**
     * Records the callbacks the manager installs so the test can fire dislike and render events
     * itself; render does nothing, which is why the test calls onRenderSuccess by hand.
     */
    private static class FeedAd implements TTNativeExpressAd {
        TTAdDislike.DislikeInteractionCallback dislike;
        ExpressAdInteractionListener interaction;

        @Override public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
            dislike = callback;
        }

        @Override public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
            interaction = listener;
        }

        @Override public void render() { }
    }
}
