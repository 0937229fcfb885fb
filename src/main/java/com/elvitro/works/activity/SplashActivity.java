/*
 * Runs the app's launch sequence. On first launch, judged by the "one_show_weather" preference,
 * and outside the Google build, the privacy dialog must be accepted before any SDK starts;
 * declining closes the app. After consent, initSdkAndEnter starts the user, statistics and ad
 * SDKs, loads app data on a background thread, and works out whether a splash ad should show. That
 * decision sets the static AdConstants flags from the build, login state, membership and a server
 * check. Then either a splash ad loads under an 8-second fallback timer, or the next screen opens
 * directly through startMainActivity, which isStart limits to one run.
 */
package com.elvitro.works.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.elvitro.adlibrary.AdConstants;
import com.elvitro.adlibrary.AdManager;
import com.elvitro.adlibrary.MobclickManager;
import com.elvitro.adlibrary.SplashAdInteractionListener;
import com.elvitro.adlibrary.http.DataUtils;
import com.elvitro.common.R;
import com.elvitro.common.manager.SdkManager;
import com.elvitro.common.util.LogUtil;
import com.elvitro.common.util.SPUtils;
import com.elvitro.common.view.PrivacyDialog;
import com.elvitro.userlibrary.UserManager;
import com.elvitro.userlibrary.bean.UserBean;
import com.elvitro.userlibrary.http.DlyApi;
import com.elvitro.userlibrary.http.HttpRequestListener;
import com.elvitro.works.bean.DataBean;

import java.util.ArrayList;

public class SplashActivity extends AppCompatActivity {

    private FrameLayout mSplashContainer;
    private TextView tvSkip;
    private CountDownTimer countDownTimer;

    /**
     * Holds the preference value read in onCreate and is never updated afterwards, so it stays
     * true for this instance even after consent. onRestart uses it to skip restarting the timer.
     */
    boolean isShow;

    /**
     * Keeps loadSplashAd to one request even if several decision paths reach it.
     */
    private boolean splashAdRequested = false;
    //下载
    private boolean isDownStart = true;
    private boolean isStart = true;
    /**
     * Set on every pause and never cleared, so once this screen has been paused, each later
     * restart re-arms the timer, provided isShow is false.
     */
    private boolean isReturnHome = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        mSplashContainer = findViewById(R.id.splash_container);
        tvSkip = findViewById(R.id.tv_skip);

        //判断是否是第一次开启应用
        isShow = SPUtils.getBoolean(SplashActivity.this, "one_show_weather", true);
        // The Google build never shows the dialog and goes straight to initialisation, whatever
        // the preference holds.
        if (isShow && !AdConstants.isGoogle) {
            PrivacyDialog privacyDialog = new PrivacyDialog(this);
            privacyDialog.setOnPrivacyClick(new PrivacyDialog.OnPrivacyClick() {
                @Override
                public void onCancelClick() {
                    finish();
                }

                @Override
                public void onConfirmClick() {
                    initSdkAndEnter();
                    // Written only on confirm, so cancelling leaves the flag true and the dialog
                    // returns on the next launch.
                    SPUtils.putBoolean(SplashActivity.this, "one_show_weather", false);
                }
            });
            privacyDialog.show();
        } else {
            initSdkAndEnter();
        }

    }

    /**
     * 初始化登录 SDK、统计 SDK、广告 SDK，拉取开关后跳广告或主界面
     */
    private void initSdkAndEnter() {
        UserManager.getInstance().init(getApplicationContext(),
                PrivacyDialog.USER_AGREEMENT, PrivacyDialog.PRIVACY_AGREEMENT);
        ArrayList<Class<? extends AppCompatActivity>> hideClassName = new ArrayList<>();
        hideClassName.add(MainActivity.class);
        hideClassName.add(SettingActivity.class);
        new SdkManager().setListClass(hideClassName).initSdk(getApplicationContext());

        MobclickManager.init(getApplication(), "VIVO平台");
        AdManager.getInstance().init(getApplicationContext());
        AdManager.getInstance().request(this);

        // 数据初始化放后台线程，避免阻塞主线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This runs alongside resolveSplashAd. Any exception is only logged, so launch
                    // carries on.
                    DataBean.initData();
                } catch (Exception e) {
                    Log.e("SplashActivity", "initData failed", e);
                }
            }
        }, "init-works-data").start();

        resolveSplashAd();
    }

    /**
     * 拉取服务端"是否展示广告"开关：未登录直接请求；已登录先刷新用户信息，再判断会员/免广告。
     * 完成后加载开屏广告或进入主界面。
     */
    private void resolveSplashAd() {
        // Google 版本直接加载开屏广告
        if (AdConstants.isGoogle) {
            // The Google build forces ad display and skips both the login refresh and the server
            // check.
            AdConstants.noAd = false;
            AdConstants.serverShowAd = true;
            AdConstants.useLocalAd = false;
            loadSplashAd();
            return;
        }
        if (!UserManager.getInstance().isLogin()) {
            // 未登录时用空手机号请求
            AdConstants.noAd = false;
            AdConstants.isVip = false;
            requestAdCheck("");
            return;
        }
        // 无论刷新成功与否，都继续判断广告
        UserManager.getInstance().refreshFromServer(new HttpRequestListener() {
            @Override
            public void onSuccess(Object o) {
                applyUserThenCheckAd();
            }

            @Override
            public void onError(String message) {
                applyUserThenCheckAd();
            }
        });
    }

    private void applyUserThenCheckAd() {
        // Callbacks can arrive after the activity has finished, for example after the user left.
        // Returning here avoids opening screens from a dead activity.
        if (isFinishing()) return;
        UserBean user = UserManager.getInstance().getCurrentUser();
        // A null user yields false for both flags and an ad check with the phone "".
        AdConstants.isVip = user != null && user.isMember();
        AdConstants.noAd = user != null && user.isNoAd();
        if (AdConstants.noAd) {
            // 免广告用户直接进主界面不再调接口
            AdConstants.serverShowAd = false;
            AdConstants.useLocalAd = false;
            startMainActivity();
            return;
        }
        String phone = (user != null && user.getPhone() != null) ? user.getPhone() : "";
        requestAdCheck(phone);
    }

    // 拉取广告开关后，按 AdConstants.isOpen 决定加载开屏广告或进入主界面
    private void requestAdCheck(String phone) {
        DlyApi.adCheck(this, phone, null, new DlyApi.Callback() {
            @Override
            public void onSuccess(JsonObject data) {
                if (isFinishing()) return;
                // readFlag turns a missing or malformed value into false. For a body of {},
                // serverShowAd becomes false and useLocalAd becomes true, and isOpen then decides
                // from the local configuration.
                boolean remoteShowAd = readFlag(data, "showAd");
                // On both the success and error paths, useLocalAd ends up as the inverse of
                // serverShowAd.
                AdConstants.useLocalAd = !remoteShowAd;

                AdConstants.serverShowAd = remoteShowAd;

                if (AdConstants.isOpen(SplashActivity.this)) {
                    loadSplashAd();
                } else {
                    startMainActivity();
                }
            }

            @Override
            public void onError(String message) {
                if (isFinishing()) return;
                // 请求失败时改用本地广告配置
                AdConstants.serverShowAd = false;
                AdConstants.useLocalAd = true;
                if (AdConstants.isOpen(SplashActivity.this)) {
                    loadSplashAd();
                } else {
                    startMainActivity();
                }
            }
        });
    }

    // 兼容布尔、数字和字符串形式的开关值
    private boolean readFlag(JsonObject data, String key) {
        // Anything missing, null or non-primitive gives false. Examples: true→true, 1→true,
        // 0→false, 0.5→getAsInt 0→false, "1"→true, "TRUE"→true, "yes"→false.
        if (data == null || !data.has(key) || data.get(key).isJsonNull() || !data.get(key).isJsonPrimitive()) {
            return false;
        }
        JsonPrimitive p = data.get(key).getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) return p.getAsInt() != 0;
        String s = p.getAsString();
        return "1".equals(s) || "true".equalsIgnoreCase(s);
    }

    /**
     * The isStart flag makes this run once, whether it is called by the timer, by the ad's onStart
     * or by the ad-check path. isDownStart is cleared first so a pending timer finish does
     * nothing. When isInputPassword() is true, the lock's verify screen opens (PasswordSettingActivity
     * with no passwordType; startPos 0 goes on to MainActivity). With no selected account-book tag,
     * AccountBookActivity opens with isStart set to true.
     */
    private void startMainActivity(){
        isDownStart = false;
        if(!isStart){
            return;
        }
        isStart = false;
        if(!DataBean.getConfigModel().isInputPassword()){
            if(DataUtils.isListEmpty(DataBean.findAccountBookTagSel())){
                Intent accountBookIntent = new Intent(this, AccountBookActivity.class);
                accountBookIntent.putExtra("isStart", true);
                startActivity(accountBookIntent);
            }else{
                startActivity(new Intent(this, MainActivity.class));
            }
        }else{
            startActivity(new Intent(this, PasswordSettingActivity.class));
        }
        // Passing 0 for both animations switches off the transition between splash and the next
        // screen.
        overridePendingTransition(0, 0);
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    /** 倒计时 */
    private void countDownTimer() {
        // Cancelling first stops repeated calls, such as from onRestart, from leaving two timers
        // running, each of which would fire onFinish.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 倒计时8秒，一次1秒
        countDownTimer = new CountDownTimer(8000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.e("CountDownTimer", millisUntilFinished + "");
            }

            @Override
            public void onFinish() {
                if(isDownStart){
                    startMainActivity();
                }
            }
        };
        countDownTimer.start();
    }

    /** 开屏广告 */
    private void loadSplashAd(){
        if(splashAdRequested){
            return;
        }
        splashAdRequested = true;
        // The timer starts before the ad request, so an ad that never calls back still moves on
        // after 8 seconds.
        countDownTimer();
        AdManager.getInstance().loadSplash(this, mSplashContainer, new SplashAdInteractionListener() {
            @Override
            public void onDownloadStart(boolean downloadStart) {
                // When this reports false, the timer is cancelled. After that, only the ad's
                // onStart, or a timer re-armed in onRestart, leads on.
                isDownStart = downloadStart;
                if (!downloadStart && countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }

            @Override
            public void onStart() {
                // The ad's onStart moves on at once. Because isStart is then false, a later timer
                // finish does nothing.
                startMainActivity();
            }

        });
    }

    /**
     * 闪屏页面屏蔽返回键
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        isReturnHome = true;
        LogUtil.e("isReturnHome", "onPause");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.e("isReturnHome", "onRestart");
        // When the screen comes back from the background, isDownStart is reset and a fresh
        // 8-second timer is started, so the splash still leaves even if the ad gave no further
        // callback.
        if(isReturnHome && !isShow){
            isDownStart = true;
            countDownTimer();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try{
            // The contains check matches any "0" in the text, including "10". Any exception while
            // reading the text is swallowed.
            if(tvSkip != null && tvSkip.getText().toString().contains("0")){
                tvSkip.setVisibility(View.GONE);
            }
        }catch (Exception e){

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.e("isReturnHome", "onDestroy");
        // Cancelling stops onFinish from calling startMainActivity on a destroyed activity.
        // Setting the field to null lets a later countDownTimer call start cleanly.
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
