package com.elvitro.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

/**
 * One ad network (or the router over them). Methods not every network offers are default no-ops.
 */
public interface IAdManager {

    void init(Context context);

    void loadInteractionExpressAd(Context context);

    void loadReward(Context context, RewardAdInteractionListener rewardAdInteractionListener);

    /**
     * The listener gets onStart whenever no splash ad will show.
     */
    void loadSplash(Context context, FrameLayout flAd, SplashAdInteractionListener adInteractionListener);

    default void request(Context context) {
    }

    default void loadBanner(Context context, FrameLayout flAd) {
    }

    /**
     * pid is an index into the feed id arrays of AdConstants, not a placement id.
     */
    default void loadFeed(Activity context, String pid, int paddingDp, FrameLayout[] flAd) {
    }

    default void loadFeed(Activity context, String codeId, int paddingDp, FrameLayout[] flAd, String key) {
    }
}
