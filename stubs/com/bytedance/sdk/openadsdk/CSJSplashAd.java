// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk), which is not served here: ads are not rebuilt;
// no splash ad is ever delivered, so this only declares what the app calls on one.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

public interface CSJSplashAd {

    interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    View getSplashView();

    void showSplashView(ViewGroup container);

    int getInteractionType();

    void setDownloadListener(TTAppDownloadListener listener);

    void setSplashAdListener(SplashAdListener listener);
}
