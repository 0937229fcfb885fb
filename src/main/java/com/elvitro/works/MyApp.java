package com.elvitro.works;

import android.app.Application;
import android.content.Context;

import org.litepal.LitePal;

/**
 * The application: keeps its context for code without one and initialises LitePal, so screens
 * started without the splash can use the database too.
 */
public class MyApp extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        LitePal.initialize(this);
    }

    public static Context getAppContext() {
        return appContext;
    }
}
