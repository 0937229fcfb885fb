/*
 * Provides a lazily created singleton facade that sends ad requests to GdtAdManager or
 * CsjAdManager according to AdConstants.AD_TYPE. Every load method first calls AdConstants.isOpen
 * and returns early when ads are closed. loadInteractionExpressAd, loadFeed and loadSplash
 * register an IGetAdState on the first provider so that its onError loads the same ad from the
 * other provider once. loadSplash is the only path whose listener is also told to start when the
 * second provider fails. init sets up the shared OkGo HTTP client and then initialises each
 * provider manager, so it must run before any load call.
 */
package com.elvitro.adlibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class AdManager implements IAdManager {

    static IAdManager adManager;

    /**
     * Uses double-checked locking, so concurrent first calls create at most one instance inside
     * the synchronized block.
     */
    public static IAdManager getInstance() {
        if (adManager == null) {
            synchronized (AdManager.class) {
                if (adManager == null) {
                    adManager = new AdManager();
                }
            }
        }

        return adManager;
    }

    /**
     * Builds one OkHttpClient with a 20-second read, write and connect timeout and no proxy. That
     * client is handed to OkGo before the provider managers are initialised.
     */
    @Override
    public void init(Context context) {

        //必须调用初始化

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //log相关
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.NONE);        //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setColorLevel(Level.INFO);                               //log颜色级别，决定了log在控制台显示的颜色
        builder.addInterceptor(loggingInterceptor);                                 //添加OkGo默认debug日志

        //超时时间设置，20秒
        builder.readTimeout(20000, TimeUnit.MILLISECONDS);      //全局的读取超时时间
        builder.writeTimeout(20000, TimeUnit.MILLISECONDS);     //全局的写入超时时间
        builder.connectTimeout(20000, TimeUnit.MILLISECONDS);   //全局的连接超时时间

        builder.proxy(Proxy.NO_PROXY);

        // The context is cast to Application, so callers must pass the application context; an
        // Activity would raise ClassCastException. REQUEST_FAILED_READ_CACHE makes OkGo fall back
        // to cached data when a request fails, and failed requests are retried up to 4 times.
        OkGo.getInstance().init((Application) context)               //必须调用初始化
                .setOkHttpClient(builder.build())               //建议设置OkHttpClient，不设置将使用默认的
                .setCacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .setRetryCount(4);
        new KSManager().init(context);
        new CsjAdManager().init(context);
        new GdtAdManager().init(context);
    }

    /**
     * Shared by all loadFeed calls on the singleton and read again inside the fallback callbacks,
     * so a later loadFeed can change the index a pending fallback uses.
     */
    int pos = 0;
    @Override
    public void loadInteractionExpressAd(Context context) {
        if (AdConstants.isOpen(context) == false) return;
        if (AdConstants.AD_TYPE == AdConstants.GDT_TYPE) {
            //展示广点通广告
            GdtAdManager gdtAdManager = new GdtAdManager();
            // The fallback CSJ manager gets no IGetAdState of its own, so a failure there ends the
            // attempt silently; the same holds for the GDT fallback in the other branch.
            gdtAdManager.setGetAdState(new IGetAdState() {
                @Override
                public void onError(String errorMsg) {
                    CsjAdManager csjAdManager = new CsjAdManager();
                    csjAdManager.loadInteractionExpressAd(context);
                }
            });
            gdtAdManager.loadInteractionExpressAd(context);
        } else {
            //展示穿山甲广告
            CsjAdManager csjAdManager = new CsjAdManager();
            csjAdManager.setGetAdState(new IGetAdState() {
                @Override
                public void onError(String errorMsg) {
                    GdtAdManager gdtAdManager = new GdtAdManager();
                    gdtAdManager.loadInteractionExpressAd(context);
                }
            });
            csjAdManager.loadInteractionExpressAd(context);
        }
    }

    @Override
    public void request(Context context) {

    }

    @Override
    public void loadReward(Context context, RewardAdInteractionListener rewardAdInteractionListener) {
        // Unlike the other loaders, no fallback provider is set up, so a failed reward load is
        // reported only through whatever the chosen manager does with the listener.
        if (AdConstants.isOpen(context) == false) return;
        if (AdConstants.AD_TYPE == AdConstants.GDT_TYPE) {
            //展示广点通广告
            GdtAdManager gdtAdManager = new GdtAdManager();
            gdtAdManager.loadReward(context, rewardAdInteractionListener);
        } else {
            //展示穿山甲广告
            CsjAdManager csjAdManager = new CsjAdManager();
            csjAdManager.loadReward(context, rewardAdInteractionListener);
        }
    }
    @Override
    public void loadFeed(Activity context, String pid, int paddingDp, FrameLayout[] fl_ad) {
        if (AdConstants.isOpen(context) == false) return;
        // A non-empty pid must parse as an integer or Integer.valueOf throws
        // NumberFormatException. With the one-element ID arrays only index 0 is in bounds. An
        // empty pid keeps the previous pos value.
        if(TextUtils.isEmpty(pid)==false){
            pos = Integer.valueOf(pid);
        }
        if (AdConstants.AD_TYPE == AdConstants.GDT_TYPE) {
            //展示广点通广告
            GdtAdManager gdtAdManager = new GdtAdManager();
            gdtAdManager.setGetAdState(new IGetAdState() {
                @Override
                public void onError(String errorMsg) {
                    CsjAdManager csjAdManager = new CsjAdManager();
                    // Indexes the CSJ array with pos as it is when the error arrives, not as it
                    // was when loadFeed started.
                    csjAdManager.loadFeed(context, AdConstants.CSJ_FEED_EXPRESS_ID[pos], paddingDp, fl_ad, pid);
                }
            });
            gdtAdManager.loadFeed(context, AdConstants.FEED_EXPRESS_ID[pos], paddingDp, fl_ad);
        } else {
            CsjAdManager csjAdManager = new CsjAdManager();
            csjAdManager.setGetAdState(new IGetAdState() {
                @Override
                public void onError(String errorMsg) {
                    GdtAdManager gdtAdManager = new GdtAdManager();
                    gdtAdManager.loadFeed(context, AdConstants.FEED_EXPRESS_ID[pos], paddingDp, fl_ad);
                }
            });
            //展示穿山甲广告
            csjAdManager.loadFeed(context, AdConstants.CSJ_FEED_EXPRESS_ID[pos], paddingDp, fl_ad, pid);
        }
    }

    @Override
    public void loadBanner(Context context, FrameLayout fl_ad) {
        if (AdConstants.isOpen(context) == false) return;
    }

    @Override
    public void loadSplash(Context context, FrameLayout fl_ad, SplashAdInteractionListener adInteractionListener) {
        // When ads are closed, the listener's onStart is called at once so the caller does not
        // wait for an ad that will never load.
        if (AdConstants.isOpen(context) == false) {
            if (adInteractionListener != null) {
                adInteractionListener.onStart();
            }
            return;
        }
        if (AdConstants.AD_TYPE == AdConstants.GDT_TYPE) {
            //展示广点通广告
            GdtAdManager gdtAdManager = new GdtAdManager();
            // Chains at most one fallback: GDT fails, CSJ is tried, and if CSJ also fails onStart
            // lets the caller continue. The else branch mirrors this in the reverse order.
            gdtAdManager.setGetAdState(new IGetAdState() {
                @Override
                public void onError(String errorMsg) {
                    CsjAdManager csjAdManager = new CsjAdManager();
                    csjAdManager.setGetAdState(new IGetAdState() {
                        @Override
                        public void onError(String errorMsg) {
                            if (adInteractionListener != null) {
                                adInteractionListener.onStart();
                            }
                        }
                    });
                    // The same listener is passed to both providers, so it receives the events of
                    // whichever provider ends up showing the splash.
                    csjAdManager.loadSplash(context, fl_ad, adInteractionListener);
                }
            });
            gdtAdManager.loadSplash(context, fl_ad, adInteractionListener);
        } else {
            //展示穿山甲广告
            CsjAdManager csjAdManager = new CsjAdManager();
            csjAdManager.setGetAdState(new IGetAdState() {
                @Override
                public void onError(String errorMsg) {
                    GdtAdManager gdtAdManager = new GdtAdManager();
                    gdtAdManager.setGetAdState(new IGetAdState() {
                        @Override
                        public void onError(String errorMsg) {
                            if (adInteractionListener != null) {
                                adInteractionListener.onStart();
                            }
                        }
                    });
                    gdtAdManager.loadSplash(context, fl_ad, adInteractionListener);
                }
            });

            csjAdManager.loadSplash(context, fl_ad, adInteractionListener);
        }
    }

}
