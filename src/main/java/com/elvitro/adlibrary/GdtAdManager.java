/*
 * Loads splash, feed and interstitial ads through GDTAdSdk behind IAdManager. Load failures go to
 * an optional IGetAdState, and splash progress goes to a SplashAdInteractionListener. init applies
 * privacy settings and starts the SDK, but nothing records whether the start finished, so load
 * calls proceed regardless. Each load builds its SDK object with an anonymous listener and starts
 * loading, and showing happens from the SDK callbacks. The reward load does nothing.
 */
package com.elvitro.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优量汇广告
 */
public class GdtAdManager implements IAdManager {

    private static final String TAG = "GdtAdManager";

    /**
     * The latest interstitial. A new call replaces it; each render callback shows its own ad.
     */
    UnifiedInterstitialAD iad;

    /**
     * Optional and read when each callback fires. On a splash failure it takes the place of the
     * listener's onStart.
     */
    IGetAdState  iGetAdState;

    /**
     * Start success or failure is only logged; no load method waits for it. The privacy map is
     * applied before start is requested.
     */
    @Override
    public void init(Context context) {
        Map<String, Boolean> map = new HashMap<>();
        map.put("android_id",false);
        map.put("mipaddr",false);
        map.put("wipaddr",false);
        GlobalSetting.setAgreeReadPrivacyInfo(map);
        GDTAdSdk.initWithoutStart(context, "YOUR_GDT_APP_ID");
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {

            @Override
            public void onStartSuccess() {
                Log.e(TAG, "SDK  onStartSuccess: ");
            }

            @Override
            public void onStartFailed(Exception e) {
                Log.e(TAG, "gdt onStartFailed:" + e.toString());
            }
        });
    }

    /**
     * Builds a new interstitial, stores it in iad and loads it. On render success the ad saves the
     * open-ad markers and shows itself. The cast requires context to be an Activity.
     */
    @Override
    public void loadInteractionExpressAd(Context context) {
        // The listener is created inside the constructor call, so it cannot name the ad directly.
        // This array is filled on the same line and read later in onRenderSuccess.
        final UnifiedInterstitialAD[] thisAd = new UnifiedInterstitialAD[1];
        iad = thisAd[0] = new UnifiedInterstitialAD((Activity) context, AdConstants.INTERSTITIAL_ID,new UnifiedInterstitialADListener() {
            @Override
            public void onADOpened() {
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADReceive() {
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtil.e(TAG, "loadInteractionExpressAd: " + adError.getErrorCode() + adError.getErrorMsg());
                if (iGetAdState != null) {
                    // The message and code are concatenated with no separator, as in the other
                    // load paths.
                    iGetAdState.onError(adError.getErrorMsg() + adError.getErrorCode());
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onRenderSuccess() {
                // 当广告模板渲染成功时调用，此时展示广告效果更佳。
                AdConstants.saveOpenAd(context, 2);
                SPUtils.putString(context, AdConstants.OPEN_AD_TYPE, DateUtil.getCurrentDate(DateUtil.FORMAT_YMD));
                // 模板广告展示
                if (thisAd[0] != null) {
                    thisAd[0].show();
                }
            }

            @Override
            public void onRenderFail() {
            }
        });
        // 加载广告
        iad.loadAD();
    }

    @Override
    public void loadReward(Context context, RewardAdInteractionListener listener) {

    }

    /**
     * Loads one express ad at the screen width minus padding, converted through DisplayUtils, with
     * automatic height. Only flAd[0] is ever used, and any other slots in the array are ignored.
     * Closing the ad writes false under pid through SPUtils and hides flAd[0].
     */
    @Override
    public void loadFeed(Activity context, String pid, int padding, FrameLayout[] flAd) {
        NativeExpressAD nativeExpressAD = new NativeExpressAD(context, new ADSize(DisplayUtils.px2dip(context, DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(context, padding)), NativeExpressAD.AUTO_HEIGHT), pid,new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                Log.e(TAG, "onNoAD: " + adError.getErrorMsg() + adError.getErrorCode());
                if (iGetAdState != null) {
                    iGetAdState.onError(adError.getErrorMsg() + adError.getErrorCode());
                }
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> ads) {
                Log.i(TAG, "onADLoaded: " + ads.size());
                // Only the first ad is taken, matching the single ad requested by loadAD(1).
                NativeExpressADView ad = ads.get(0);
                // 视频类广告
                if (ad.getBoundData().getAdPatternType() == 2) {
                    ad.setMediaListener(new NativeExpressMediaListener() {
                        @Override
                        public void onVideoInit(NativeExpressADView nativeExpressADView) {

                        }

                        @Override
                        public void onVideoLoading(NativeExpressADView nativeExpressADView) {

                        }

                        @Override
                        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {

                        }

                        @Override
                        public void onVideoStart(NativeExpressADView nativeExpressADView) {

                        }

                        @Override
                        public void onVideoPause(NativeExpressADView nativeExpressADView) {

                        }

                        @Override
                        public void onVideoComplete(NativeExpressADView nativeExpressADView) {

                        }

                        @Override
                        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {

                        }

                        @Override
                        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

                        }

                        @Override
                        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

                        }

                        @Override
                        public void onVideoCached(NativeExpressADView nativeExpressADView) {

                        }
                    });

                }
                // Rendered before attaching. The view is added only when flAd[0] is still empty,
                // so a load into an occupied slot is discarded without reporting anything.
                ad.render();
                if (flAd[0].getChildCount()==0) {
                    flAd[0].addView(ad);
                    context.runOnUiThread(() -> flAd[0].setVisibility(View.VISIBLE));
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView adView) {
            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {
            }

            @Override
            public void onADExposure(NativeExpressADView adView) {
            }

            @Override
            public void onADClicked(NativeExpressADView adView) {
            }

            @Override
            public void onADClosed(NativeExpressADView adView) {
                // pid doubles as the SPUtils key here, whereas the CSJ feed takes a separate key
                // argument.
                SPUtils.putBoolean(context, pid, false);
                context.runOnUiThread(() -> flAd[0].setVisibility(View.GONE));
            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {
            }
        });
        // Video ads auto-play muted under the WIFI auto-play policy.
        nativeExpressAD.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI).setAutoPlayMuted(true).build());
        nativeExpressAD.loadAD(1);
    }

    /**
     * Creates a SplashAD and shows it in layout right away, without the startup wait the CSJ
     * manager performs. Failure goes to IGetAdState if it is set, and otherwise to the listener's
     * onStart. Presentation and clicks both send onDownloadStart(false), and dismissal sends
     * onStart.
     */
    @Override
    public void loadSplash(Context context, FrameLayout layout, SplashAdInteractionListener adInteractionListener) {
        SplashAD splashAD=new SplashAD(context, AdConstants.SPLASH_ID, new SplashADListener() {
            @Override
            public void onNoAD(AdError adError) {
                Log.e(TAG, "loadSplash: " + adError.getErrorMsg() + adError.getErrorCode());
                if (iGetAdState != null) {
                    iGetAdState.onError(adError.getErrorMsg() + adError.getErrorCode());
                } else {
                    if (adInteractionListener != null) {
                        adInteractionListener.onStart();
                    }
                }
            }

            @Override
            public void onADPresent() {
                if (adInteractionListener != null) {
                    adInteractionListener.onDownloadStart(false);
                }
            }

            @Override
            public void onADClicked() {
                if (adInteractionListener != null) {
                    adInteractionListener.onDownloadStart(false);
                }
            }

            @Override
            public void onADTick(long l) {

            }

            @Override
            public void onADLoaded(long l) {

            }

            @Override
            public void onADDismissed() {
                if (adInteractionListener != null) {
                    adInteractionListener.onStart();
                }
            }

            @Override
            public void onADExposure() {

            }
        });
        splashAD.showAd(layout);
    }

    /**
     * Callbacks read the field when they fire, so the value set last before an error is the one
     * that receives it.
     */
    public void setGetAdState(IGetAdState iGetAdState) {
        this.iGetAdState = iGetAdState;
    }
}
