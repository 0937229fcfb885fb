package com.elvitro.common.util;

import android.util.Log;

/**
 * Error-level logging.
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Logs under the tag "LogUtil".
     */
    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
