package com.elvitro.adlibrary;

import android.app.Application;

/**
 * Analytics entry point. No analytics SDK is part of this build, so init only keeps the channel.
 */
public class MobclickManager {

    private static String channel;

    public static void init(Application application, String channel) {
        MobclickManager.channel = channel;
    }
}
