/*
 * Shows msg as a short Android toast; callers pass the context and the text on each call.
 */
package com.elvitro.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short system toasts.
 */
public class ToastUtil {

    public static void showSystemToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
