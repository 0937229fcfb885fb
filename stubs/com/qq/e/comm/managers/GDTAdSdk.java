// Stand-in for the GDT ad SDK (com.qq.e), which is not served here: ads are not rebuilt; every load answers onNoAD.
// Init does nothing and start always succeeds (onStartSuccess on the main thread).
package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class GDTAdSdk {

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    private GDTAdSdk() {
    }

    public static void initWithoutStart(Context context, String appId) {
    }

    public static void start(final OnStartListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStartSuccess();
                }
            }
        });
    }
}
