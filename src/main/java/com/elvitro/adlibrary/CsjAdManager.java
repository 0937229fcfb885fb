/*
 * Loads splash, feed, reward-video and full-screen ads through TTAdSdk behind IAdManager. Load
 * failures go to an optional IGetAdState, and splash progress goes to a
 * SplashAdInteractionListener. SDK startup state lives in three static volatile flags shared by
 * every instance, so init is skipped while a start is in flight or after one has succeeded.
 * loadSplash is the only path that waits for startup: it parks its request in pendingSplash, and
 * that request is run at most once, either by a start callback or by a SPLASH_WAIT_MS timer on the
 * main-thread handler. Feed, reward and full-screen loads call isInitSdk instead and simply return
 * while the SDK is not ready.
 */
package com.elvitro.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.List;

/**
 * 穿山甲广告
 */
public class CsjAdManager implements IAdManager {

    private static final String TAG = "CsjAdManager";

    /** 等待穿山甲 SDK 初始化回调的最长时间（毫秒）。 */
    private static final long SPLASH_WAIT_MS = 3500;

    /**
     * Bound to the main looper, so parked splash requests and their timeout fallback run on the UI
     * thread. They touch views and listeners, and this holds whichever thread the SDK callback
     * arrived on.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** SDK 是否初始化成功（volatile：保证多线程可见性）。 */
    private static volatile boolean sdkReady;
    /** SDK 是否已发起初始化，避免并发/重复 init。 */
    private static volatile boolean sdkStarting;
    /** 初始化是否失败。 */
    private static volatile boolean sdkFailed;

    /**
     * 挂起的开屏请求任务：SDK 未就绪时把 loadSplash 的真正执行逻辑存在这里，
     * 等 SDK 初始化回调（成功或失败）或等待超时后再执行。
     * 一次只保留一个挂起任务。
     */
    private static Runnable pendingSplash;

    /**
     * Optional error sink set through setGetAdState and read when each callback fires, so the
     * value at that moment receives the error. When it is set, it takes precedence over the
     * listener's onStart in every splash failure branch. Feed, reward and full-screen errors are
     * reported only here. It is per instance, unlike the static SDK flags.
     */
    IGetAdState  iGetAdState;

    /**
     * Starts initialization only when no start has happened yet: not ready, not in flight and not
     * failed. It returns the current readiness, so the caller's load is dropped until success()
     * has run. After a failure this method never calls init again and keeps returning false.
     */
    public boolean isInitSdk(Context context) {
        if (!sdkReady && !sdkStarting && !sdkFailed) {
            init(context);
        }
        return sdkReady;
    }

    /**
     * Marks a start as in flight and clears any earlier failure before handing the config to
     * TTAdSdk.init, so a direct call after a failed start tries again. Both start callbacks clear
     * sdkStarting and then drain pendingSplash. A splash waiting on startup therefore learns the
     * outcome as soon as it is known, rather than only when the timer fires.
     */
    @Override
    public void init(Context context) {
        // 已初始化成功或正在初始化，直接返回，不重复发起
        if (sdkReady || sdkStarting) {
            return;
        }
        // Set before any SDK call, so isInitSdk and loadSplash calls made during startup see a
        // start in progress and do not issue another one.
        sdkStarting = true;
        sdkFailed = false;
        // 使用 ApplicationContext 初始化 SDK
        Context appContext = context.getApplicationContext();
        // 配置参数
        TTAdSdk.init(appContext,new TTAdConfig.Builder()
                .appId("YOUR_CSJ_APP_ID")
                .appName(AdConstants.APP_NAME)
                .titleBarTheme(TTAdConstant.TITLE_BAR_THEME_DARK)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(false) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .directDownloadNetworkType(2,3,4,5,6)
                .supportMultiProcess(true)
                .customController(new TTCustomController() {
                    @Override
                    public boolean alist() {
                        return false;
                    }
                })
                .build());

        // 调用 SDK start 完成初始化。TTAdSdk.Callback 提供 success()/fail()，用于告知业务层 SDK 是否可用。
        TTAdSdk.start(new TTAdSdk.Callback() {
            // The flags are written before draining, so the pending request sees sdkReady as true
            // when it runs and loads the real ad.
            @Override
            public void success() {
                sdkReady = true;
                sdkStarting = false;
                Log.e("loadSdk","render 成功了");
                // SDK 初始化成功：若此前有挂起的开屏请求，立即执行。
                runPendingSplash();
            }

            @Override
            public void fail(int code, String msg) {
                // sdkFailed is set before draining, so the pending request takes its failure
                // branch and reports the init-failure message instead of the timeout one.
                sdkFailed = true;
                sdkStarting = false;
                Log.e(TAG, "loadSdk render onError: 我进来了"+msg+code);
                // SDK 初始化失败：执行挂起请求，由请求内部走错误/兜底流程。
                runPendingSplash();
            }
        });
    }

    /**
     * There are two paths. If startup has already succeeded or failed, the request is posted to
     * the main thread at once. Otherwise it becomes the single pending request, init is triggered
     * if no start is running, and a timer is armed for SPLASH_WAIT_MS. Whichever of the init
     * callback and the timer first takes pendingSplash runs the request, and the other finds
     * nothing to do.
     */
    @Override
    public void loadSplash(Context context, FrameLayout mSplashContainer, SplashAdInteractionListener adInteractionListener) {
        // 真正发起请求的逻辑抽成 Runnable：SDK 已就绪时直接执行；未就绪时挂起，等初始化回调或超时再执行。
        final Runnable request = new Runnable() {
            @Override
            public void run() {
                // Evaluated when the request runs, not when it was built, so the same Runnable
                // covers the ready, failed and timed-out cases.
                if (sdkReady) {
                    loadSplashAd(context, mSplashContainer, adInteractionListener);
                } else {
                    // 仍未初始化成功：保持 iGetAdState 兜底通道为主；未配置时放行开屏，不卡死、不闪退。
                    if (iGetAdState != null) {
                        // sdkFailed tells a reported failure apart from the timer firing while the
                        // start is still in flight. For example, if no callback arrives within
                        // 3500 ms, the timeout message is reported.
                        iGetAdState.onError(sdkFailed ? "穿山甲初始化失败" : "穿山甲初始化超时");
                    } else if (adInteractionListener != null) {
                        adInteractionListener.onStart();
                    }
                }
            }
        };

        // The class lock guards pendingSplash against the callback drain in runPendingSplash. The
        // callbacks write their flag before taking the same lock, so either this block sees the
        // flag and posts the request, or it parks the request before the drain and the drain picks
        // it up.
        synchronized (CsjAdManager.class) {
            if (sdkReady || sdkFailed) {
                // 已有确定结论：直接在主线程执行
                mainHandler.post(request);
                return;
            }
            // SDK 尚未就绪：挂起请求
            pendingSplash = request;
        }

        // 发起初始化（若尚未发起）
        if (!sdkStarting) {
            // Reaching here means neither success nor failure is known yet. init is called only
            // when no start is already running.
            init(context);
        }
        // 兜底：若初始化超时仍未完成，到点仍执行一次（内部判 sdkReady 决定走广告还是兜底）。
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean stillPending;
                // A newer loadSplash that replaced the request also makes this comparison false,
                // so a superseded request and its timer are dropped without running.
                synchronized (CsjAdManager.class) {
                    // 仅当回调尚未执行过（pendingSplash 仍是同一个请求）才触发超时兜底，避免重复执行。
                    stillPending = pendingSplash == request;
                    if (stillPending) {
                        pendingSplash = null;
                    }
                }
                if (stillPending) {
                    // Run outside the lock, already on the main thread because the timer was
                    // posted to mainHandler.
                    request.run();
                }
            }
        }, SPLASH_WAIT_MS);
    }

    /** SDK 初始化回调（成功或失败）时调用，执行挂起的开屏请求。必须保证在主线程执行 UI 操作。 */
    private static void runPendingSplash() {
        Runnable task;
        // Reading and clearing in one locked step means a concurrent timeout cannot also run the
        // same task.
        synchronized (CsjAdManager.class) {
            task = pendingSplash;
            pendingSplash = null;
        }
        // Null when no splash was parked during startup, or when its timer already took and ran
        // it.
        if (task == null) {
            return;
        }
        // Runs inline only on the main looper and otherwise posts, so the request's view work
        // stays on the UI thread whatever thread delivered the start callback.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    /** SDK 就绪后真正发起开屏广告请求。 */
    private void loadSplashAd(Context context, FrameLayout mSplashContainer, SplashAdInteractionListener adInteractionListener) {
        //创建TTAdNative对象
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        //step2:创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConstants.CSJ_SPLASH_ID)
                .setExpressViewAcceptedSize(DisplayUtils.px2dip(context, DisplayUtils.getScreenWidth(context)), DisplayUtils.px2dip(context, DisplayUtils.getScreenHeight(context)))
                .build();

        //step3:调用loadSplashAd请求开屏广告,请求结果在onSplashLoadFail或onSplashRenderSuccess等方法中回调
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            // The listener gets onDownloadStart(false) as soon as rendering succeeds, whether or
            // not the view is shown. It then gets onStart either right away, when the ad cannot be
            // shown, or later from onSplashAdClose.
            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                // 渲染成功。容器为空或本 Activity 已结束时不展示广告，直接放行。
                if (csjSplashAd == null) {
                    if (adInteractionListener != null) {
                        adInteractionListener.onStart();
                    }
                    return;
                }
                Log.e("loadSplash", "成功了" + (csjSplashAd.getSplashView() == null));
                if (adInteractionListener != null) {
                    adInteractionListener.onDownloadStart(false);
                }
                // The cast requires context to be an Activity. A missing view, a missing container
                // or a finishing Activity releases the screen through onStart instead of showing
                // the ad.
                if (csjSplashAd.getSplashView() == null || mSplashContainer == null
                        || ((Activity) context).isFinishing()) {
                    if (adInteractionListener != null) {
                        adInteractionListener.onStart();
                    }
                } else {
                    //展示开屏广告
                    csjSplashAd.showSplashView(mSplashContainer);
                }
                //广告生命周期方法回调
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    // A close of any closeType ends the splash through onStart.
                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        if (adInteractionListener != null) {
                            adInteractionListener.onStart();
                        }
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        //广告被点击
                        if (adInteractionListener != null) {
                            // A click reuses onDownloadStart(false), the same signal sent on
                            // render.
                            adInteractionListener.onDownloadStart(false);
                        }
                    }

                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                    }

                });

                //step6:开屏下载类广告需调用
                if (csjSplashAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    // Registered only for download-type ads. Apart from the first
                    // onDownloadActive, which flips hasShow, every download event is ignored.
                    csjSplashAd.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long l, long l1, String s, String s1) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long l, long l1, String s, String s1) {

                        }

                        @Override
                        public void onDownloadFailed(long l, long l1, String s, String s1) {

                        }

                        @Override
                        public void onDownloadFinished(long l, String s, String s1) {
                        }

                        @Override
                        public void onInstalled(String s, String s1) {
                        }

                    });
                }


            }

            // Left empty because showing waits for onSplashRenderSuccess, which delivers the
            // rendered ad.
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {

            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                // 广告请求失败：保持 iGetAdState 兜底通道为主；未配置时放行开屏，不静默卡屏。
                LogUtil.e(TAG, "loadSplash: " + csjAdError.getMsg() + csjAdError.getCode());
                if (iGetAdState != null) {
                    // The message and code are joined without a separator, so a message "no fill"
                    // with code 20001 becomes "no fill20001".
                    iGetAdState.onError(csjAdError.getMsg() + csjAdError.getCode());
                } else if (adInteractionListener != null) {
                    adInteractionListener.onStart();
                }
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                Log.e(TAG, "onSplashRenderFail " + (csjAdError == null ? "" : csjAdError.getMsg()));
                // 渲染失败时同样兜底放行开屏，避免空白停留
                if (iGetAdState != null) {
                    // A null error gives IGetAdState an empty message rather than failing.
                    iGetAdState.onError(csjAdError != null ? csjAdError.getMsg() : "");
                } else if (adInteractionListener != null) {
                    adInteractionListener.onStart();
                }
            }
        }, 4000);
    }

    /**
     * Requests flAd.length express ads at the screen width minus padding, converted through
     * DisplayUtils, with a height of 0, and renders each one. The caller must pass at least one
     * container, because flAd[0] is always read. A load error reaches only IGetAdState. Returns
     * without loading while the SDK is not ready.
     */
    @Override
    public void loadFeed(Activity context, String codeId, int padding, FrameLayout[] flAd, String key) {
        if (!isInitSdk(context)) {
            return;
        }
        // step1:创建TTAdNative对象,用于调用广告请求接口
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        // step3:创建信息流广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(flAd.length)
                .setExpressViewAcceptedSize(DisplayUtils.px2dip(context, DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(context, padding)), 0)
                .build();
        // step4:请求广告
        Log.e("loadFeed", "render onError: 我进来了");
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.e(TAG, "loadFeed: " + code + message);
                if (iGetAdState != null) {
                    iGetAdState.onError(message + code);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.e("loadFeed", "render onNativeExpressAdLoad:");
                // An empty or null result shows nothing and reports no error.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                Log.e("loadFeed", "render onFeedAdLoad:" + ads.size());
                //设置广告互动监听回调
                for (TTNativeExpressAd ad : ads) {
                    // The container this ad's view went into, set when it renders.
                    final FrameLayout[] shownIn = new FrameLayout[1];
                    // shownIn is filled only by this ad's onRenderSuccess, so the container hidden
                    // on dislike is whichever slot this particular ad landed in.
                    ad.setDislikeCallback(context, new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onSelected(int i, String s, boolean b) {
                            // Any dislike writes false under key and hides the container of
                            // the disliked ad.
                            SPUtils.putBoolean(context, key, false);
                            context.runOnUiThread(() -> shownIn[0].setVisibility(View.GONE));
                        }

                        @Override
                        public void onCancel() {

                        }

                    });

                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

                        @Override
                        public void onAdClicked(View view, int type) {
                            Log.e("onAdClicked", type + "---");
                        }

                        @Override
                        public void onAdShow(View view, int i) {
                        }

                        @Override
                        public void onRenderFail(View view, String s, int i) {

                        }

                        @Override
                        public void onRenderSuccess(View view, float v, float v1) {
                            // The first rendered ad takes flAd[0]. With two slots, the next one
                            // takes flAd[1]. Any render arriving when the available slots already
                            // hold views is discarded, and its shownIn is left unset.
                            if (flAd[0].getChildCount()==0) {
                                flAd[0].addView(view);
                                shownIn[0] = flAd[0];
                                context.runOnUiThread(() -> flAd[0].setVisibility(View.VISIBLE));
                            }else {
                                if (flAd.length > 1&&flAd[1].getChildCount()==0) {
                                    flAd[1].addView(view);
                                    shownIn[0] = flAd[1];
                                    context.runOnUiThread(() -> flAd[1].setVisibility(View.VISIBLE));
                                }
                            }
                        }
                    });
                    //render view
                    ad.render();
                }
            }

        });
    }

    /**
     * Loads one vertical reward video and shows it as soon as the video is cached, which requires
     * context to be an Activity. onAdClose and onVideoError are forwarded to the listener. A load
     * error reaches both the listener's onVideoError and IGetAdState. Returns without loading
     * while the SDK is not ready.
     */
    @Override
    public void loadReward(Context context, RewardAdInteractionListener listener) {
        if (!isInitSdk(context)) {
            return;
        }
        // step1:创建TTAdNative对象,用于调用广告请求接口
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);

        // step3:创建激励广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConstants.CSJ_REWARD_VIDEO_ID)
                .setExpressViewAcceptedSize(500, 500) //期望模板广告view的size,单位dp
                .setUserID("tag123")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(TTAdConstant.VERTICAL) //期望视频的播放方向：竖屏
                .build();
        //step4:请求广告，调用激励视频广告异步请求接口
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                if (listener != null) {
                    listener.onVideoError();
                }
                LogUtil.e(TAG, "loadInteractionExpressAd: " + code + message);
                if (iGetAdState != null) {
                    iGetAdState.onError(message + code);
                }
            }

            // The no-argument cached callback only logs. Showing happens in the overload that
            // receives the ad object.
            @Override
            public void onRewardVideoCached() {
                Log.e(TAG, "Callback --> onRewardVideoCached");
            }

            //视频资源缓存完成后展示广告
            @Override
            public void onRewardVideoCached(TTRewardVideoAd rewardVideoAd) {
                Log.e(TAG, "Callback --> onRewardVideoCached");
                rewardVideoAd.showRewardVideoAd((Activity) context);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.e(TAG, "Callback --> onRewardVideoAdLoad");
                // Attached as soon as the ad object arrives, so show, close, error and verify
                // events from the later show are routed to the listener.
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "Callback --> rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(TAG, "Callback --> rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d(TAG, "Callback --> rewardVideoAd close");
                        if (listener!= null) {
                            listener.onAdClose();
                        }
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        // The reward is granted only by a valid onRewardVerify.
                        Log.d(TAG, "Callback --> rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        Log.e(TAG, "Callback --> rewardVideoAd error");
                        if (listener!= null) {
                            listener.onVideoError();
                        }
                    }

                    //奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        String logString = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        Log.e(TAG, "Callback --> " + logString);
                        // An unverified reward, with rewardVerify false, is only logged, and
                        // errorCode and errorMsg are never passed to the listener.
                        if (listener!= null && rewardVerify) {
                            listener.onRewardVerify();
                        }
                    }

                    @Override
                    public void onRewardArrived(boolean b, int i, Bundle bundle) {

                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e(TAG, "Callback --> rewardVideoAd has onSkippedVideo");
                    }
                });

            }
        });

    }

    /**
     * Requests a preloaded full-screen video for CSJ_INTERSTITIAL_ID and shows it once cached,
     * which requires context to be an Activity. Only load errors are reported, to IGetAdState, and
     * every interaction callback is empty. Returns without loading while the SDK is not ready.
     */
    @Override
    public void loadInteractionExpressAd(Context context) {
        if (!isInitSdk(context)) {
            return;
        }
        //step1:获取广告管理对象
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        //step3:创建TTAdNative对象,用于调用广告请求接口
        TTAdNative mTTAdNative = ttAdManager.createAdNative(context);
        //step4:创建全屏视频广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConstants.CSJ_INTERSTITIAL_ID)
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();
        //step5:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.e(TAG, "loadInteractionExpressAd: " + code + message);
                if (iGetAdState != null) {
                    iGetAdState.onError(message + code);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            }

            @Override
            public void onFullScreenVideoCached() {
            }

            //视频资源缓存完成后展示广告
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // A null ad at cache time shows nothing and reports nothing.
                if (ttFullScreenVideoAd == null) {
                    return;
                }

                // Written only when a cached ad is about to be displayed, never on a failed or
                // empty load.
                AdConstants.saveOpenAd(context, 2);
                //step6:展示广告
                ttFullScreenVideoAd.showFullScreenVideoAd((Activity) context, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);

                //设置全屏视频广告交互回调
                ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {

                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
            }
        });
    }

    /**
     * Does nothing, so mFeedBanner is left untouched.
     */
    @Override
    public void loadBanner(Context context, FrameLayout mFeedBanner) {
    }

    /**
     * Can be set after a load has started. Callbacks read the field when they fire, so the latest
     * value receives the error.
     */
    public void setGetAdState(IGetAdState iGetAdState) {
        this.iGetAdState = iGetAdState;
    }

}
