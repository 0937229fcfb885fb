/*
 * Sets up app-wide libraries at start-up: the OkGo HTTP client, the LitePal database, the app
 * folder, the crash handler and the speech engine. initOkGo is static and guarded by a volatile
 * flag with double-checked locking, so repeated or concurrent calls build the client at most once.
 * initSdk calls it first and then runs the other steps in a fixed order.
 */
package com.elvitro.common.manager;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;

import com.elvitro.common.util.CrashHandlerUtils;
import com.elvitro.common.util.FileUtils;
import com.elvitro.common.util.play.SystemTTS;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;

import java.net.Proxy;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import org.litepal.LitePal;

/**
 * 说明：SDK 初始化管理
 */

public class SdkManager {
    private List<Class<? extends AppCompatActivity>> listClass;
    private static volatile boolean okGoInitialized;

    /**
     * 初始化 OkGo（全局仅初始化一次）。
     */
    public static void initOkGo(Context context) {
        // Fast path without locking. The flag is checked again inside the lock because another
        // thread may finish initialization between the two checks.
        if (okGoInitialized || context == null) {
            return;
        }
        synchronized (SdkManager.class) {
            if (okGoInitialized) {
                return;
            }
            Application application = null;
            if (context instanceof Application) {
                application = (Application) context;
            } else if (context.getApplicationContext() instanceof Application) {
                application = (Application) context.getApplicationContext();
            }
            // Neither the context nor its application context is an Application, so nothing is
            // initialized and the flag stays false, letting a later call with a suitable context
            // try again.
            if (application == null) {
                return;
            }

            //okgo
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor("OkGo");
            //log打印级别，决定了log显示的详细程度
            httpLoggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.NONE);
            //log颜色级别，决定了log在控制台显示的颜色
            httpLoggingInterceptor.setColorLevel(Level.INFO);
            builder.addInterceptor(httpLoggingInterceptor);
            //全局的读取、写入、连接超时时间
            builder.readTimeout(20000, TimeUnit.MILLISECONDS);
            builder.writeTimeout(20000, TimeUnit.MILLISECONDS);
            builder.connectTimeout(20000, TimeUnit.MILLISECONDS);
            // All requests go direct and ignore any system proxy, with 20-second read, write and
            // connect timeouts.
            builder.proxy(Proxy.NO_PROXY);
            // REQUEST_FAILED_READ_CACHE falls back to cached data when a network request fails,
            // and the retry count is set to 4.
            OkGo.getInstance()
                    .init(application)
                    .setOkHttpClient(builder.build()) //全局的okHttp
                    //缓存模式
                    .setCacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                    .setRetryCount(4);
            // Set only after init has completed, so an exception thrown above leaves it false.
            okGoInitialized = true;
        }
    }

    //okgo、数据库初始化，crash日志收集初始化,文件夹初始化
    public void initSdk(Context context) {
        // OkGo goes first. The remaining steps follow in order: the channel lookup, whose result
        // is discarded, LitePal, then FileUtils.initAppFileFolder, which sets the base folder that
        // the FileUtils path getters need.
        initOkGo(context);
        //通道
        getChannel(context);
        //初始化数据库
        LitePal.initialize(context);
        //初始化文件夹
        FileUtils.initAppFileFolder(context);
        //Crash
        CrashHandlerUtils.getInstance().init(context);
        //系统发音
        SystemTTS.getInstance(context);
    }

    //获取渠道
    public static String getChannel(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Returns null when the meta-data or its key is absent. "appUpdate" is returned only
            // when the package lookup throws.
            return appInfo.metaData != null ? appInfo.metaData.getString("UMENG_CHANNEL") : null;
        } catch (PackageManager.NameNotFoundException e1) {
        }
        return "appUpdate";
    }

    public List<Class<? extends AppCompatActivity>> getListClass() {
        return listClass;
    }

    /**
     * Returns this so the setter can be chained after the constructor.
     */
    public SdkManager setListClass(List<Class<? extends AppCompatActivity>> listClass) {
        this.listClass = listClass;
        return this;
    }
}
