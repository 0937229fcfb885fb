/*
 * Holds the ad slot IDs, the SharedPreferences key names and the static switches that decide
 * whether ads may be shown. isOpen and isShowVipOpen apply the switches first and then read
 * persisted state through SPUtils: a stored OPEN_AD_API flag, then a first-seen timestamp under
 * SHOW_TIME that is compared with the current time through DateUtil. Both methods write the shared
 * static isOpenAd as a side effect. getOpenAd and the two saveOpenAd overloads read and write an
 * integer counter kept under the OPEN_AD key.
 */
package com.elvitro.adlibrary;

import android.content.Context;

/**
 * 文件描述：广告配置文件
 */
public class AdConstants {

    public final static String APP_NAME = "开心记加班";

    public static final String OPEN_AD_API = "OPEN_AD";

    public static final String OPEN_AD = "OPEN_AD5";

    public static final String SHOW_TIME = "SHOW_TIME_WORKS18";

    public static final String OPEN_AD_TYPE = "OPEN_AD_TYPE";

    public static final String PLAY_MUSIC = "PLAY_MUSIC";


    public static final String COUNT_NUM = "COUNT_NUM";

    public static final String BOOK_NUM = "BOOK_NUM";

    public static final String DAY_NUM = "DAY_NUM";

    public static final String HOME_NUM = "DAY_NUM";

    public static final String BOOK_DATE = "BOOK_DATE";

    public static final String BOOK_DATE_NUM = "BOOK_DATE_NUM";

    public static final String SHOW_PERMISSIONS = "SHOW_PERMISSIONS";

    public static final String FINGERPRINT = "FINGERPRINT";

    /**
     * isHw 需要用华为版本
     * serverShowAd 要不要服务器弹广告
     * useLocalAd 用不用本地后台的控制
     * noAd  有没有广告
     * isGoogle 是不是谷歌版本
     */
    public static final boolean isHw = true;
    /**
     * These are mutable statics, so changing them at runtime changes the result of every later
     * isOpen call; with the values set here, isOpen falls through to the stored-preference checks.
     */
    public static boolean serverShowAd = false, useLocalAd = true, noAd = false, isGoogle = false;


    /**
     * 使用的媒体id
     */
    public static final String CSJ_MEDIA_ID = "YOUR_CSJ_MEDIA_ID";
    public static final String KS_MEDIA_ID = "YOUR_KS_MEDIA_ID";
    public static final String MEDIA_ID = "YOUR_MEDIA_ID";

    /**
     * 模板广告
     */
    public static final String[] FEED_EXPRESS_ID = new String[]{"2019713968917355"};

    public static final String[] KS_FEED_EXPRESS_ID = new String[]{"9874000012"};

    public static final String[] CSJ_FEED_EXPRESS_ID = new String[]{"953629098"};


    /**
     * Banner
     */
    public static final String[] BANNER_ID = new String[]{"112584933702"};

    /**
     * 广告类型 0:广点通 1:穿山甲
     */
    public static int AD_TYPE = 0;
    /**
     * KS_TYPE and GDT_TYPE share the value 0, so AD_TYPE 0 matches GDT_TYPE in AdManager and takes
     * the GDT path; any other value takes the CSJ path.
     */
    public static int KS_TYPE = 0;
    public static int CSJ_TYPE = 1;
    public static int GDT_TYPE = 0;

    /**
     * 开屏广告
     */
    public static final String SPLASH_ID = "4029916908502802";
    public static final String CSJ_SPLASH_ID = "888477189";
    public static final String CSJ_SPLASH_HW_ID = "888477190";
    public static final String KS_SPLASH_ID = "9874000015";


    /**
     * 插屏广告
     */
    public static final String INTERSTITIAL_ID = "2099810948307995";
    public static final String CSJ_INTERSTITIAL_ID = "953432140";
    public static final String KS_INTERSTITIAL_ID = "9874000016";
    public static final String CSJ_INTERSTITIAL_HW_ID = "953432141";


    /**
     * 按每个广告位配置id
     */
    public static final String FEED_NATIVE_ID = "132649490396";

    public static final String REWARD_VIDEO_ID = "174668882862";

    public static final String CSJ_REWARD_VIDEO_ID = "948576961";

    public static final String KS_REWARD_VIDEO_ID = "9874000004";

    public static final String FULLSCREEN_ID = "180137065971";

    public static final String DRAW_ID = "171222047591";


    /***
     * 全局统一存放的地方
     */
    public static final String EXTRA_WEAC_SHARE = "extra_tqyt_weac_shared_preferences_file";



    /**
     * isVip is read only by isShowVipOpen; isOpenAd is overwritten with the stored flag each time
     * either gate method reaches its preference read.
     */
    public static boolean isVip = false,isOpenAd=false;

    public static int getOpenAd(Context context) {
        // Returns -1 when no counter has been stored yet.
        return SPUtils.getInt(context, OPEN_AD, -1);
    }

    /**
     * The checks run in a fixed precedence: isGoogle wins even when noAd is set, and useLocalAd is
     * consulted only when serverShowAd is false.
     */
    public static boolean isOpen(Context context) {
        if (isGoogle) return true;
        if (noAd) return false;
        if (serverShowAd) return true;
        if (useLocalAd == false) return false;
        isOpenAd = SPUtils.getBoolean(context, OPEN_AD_API, false);

        if (isOpenAd) {
            return true;
        }

        // On the first call no timestamp exists, so the current time is stored and then compared
        // with itself in isDifference; later calls compare against that first stored time.
        String showTimeStr = SPUtils.getString(context, SHOW_TIME, null);
        if (showTimeStr == null) {
            showTimeStr = DateUtil.getCurrentDate(DateUtil.FORMAT_YMDHMS);;
            SPUtils.putString(context, SHOW_TIME, showTimeStr);
        }
        boolean showTime = isDifference(showTimeStr);
        return showTime;
    }

    /**
     * Skips the isGoogle, noAd, serverShowAd and useLocalAd switches; a stored OPEN_AD_API of true
     * returns true even when isVip is set.
     */
    public static boolean isShowVipOpen(Context context) {
        isOpenAd = SPUtils.getBoolean(context, OPEN_AD_API, false);

        if (isOpenAd) {
            return true;
        }
        String showTimeStr = SPUtils.getString(context, SHOW_TIME, null);
        if (showTimeStr == null) {
            showTimeStr = DateUtil.getCurrentDate(DateUtil.FORMAT_YMDHMS);

            SPUtils.putString(context, SHOW_TIME, showTimeStr);
        }
        boolean showTime = isDifference(showTimeStr);
        // For a VIP user the elapsed-time rule alone never opens ads.
        return showTime && !isVip;
    }
    /**
     * Passes the current time first and the stored time second, and treats a positive fourth
     * element of the returned array as permission to show ads.
     */
    private static boolean isDifference(String showTimeStr) {
        int[] ints = DateUtil.getMinutesDifference(DateUtil.getCurrentDate(DateUtil.FORMAT_YMDHMS), showTimeStr);
        LogUtil.e("Difference", ints[3] + "  " + showTimeStr);

        return ints[3]>0;
    }
    private static boolean isDifference() {
        int[] ints = DateUtil.getMinutesDifference(DateUtil.getCurrentDate(DateUtil.FORMAT_YMDHMS), "2024-11-28 12:00:00");
        LogUtil.e("Difference", ints[3] + "");

        return ints[3]>4;
    }

    /**
     * Decrements the stored counter, for example 3 becomes 2; with nothing stored the default -1
     * is stored as -2. Any exception is swallowed, so a failed write leaves the old value in
     * place.
     */
    public static void saveOpenAd(Context mContext) {
        try {
            SPUtils.putInt(mContext, OPEN_AD, getOpenAd(mContext) - 1);
        } catch (Exception e) {

        }
    }

    /**
     * Overwrites the counter with the given value rather than adjusting it.
     */
    public static void saveOpenAd(Context mContext, int count) {
        try {
            SPUtils.putInt(mContext, OPEN_AD, count);
        } catch (Exception e) {

        }
    }
}
