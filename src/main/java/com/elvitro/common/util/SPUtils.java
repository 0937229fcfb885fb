package com.elvitro.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static wrapper over one private SharedPreferences file, shared with com.elvitro.adlibrary.SPUtils.
 * Every getter returns its default when the key is unset (a null default stays null).
 */
public class SPUtils {

    /**
     * The file name the ad module names as its shared store (AdConstants.EXTRA_WEAC_SHARE).
     */
    private static final String FILE_NAME = "extra_tqyt_weac_shared_preferences_file";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getSp(context).getInt(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }
}
