/*
 * Lets the user either set a new app lock or unlock with the stored one, in numeric, pattern or
 * fingerprint form. initView reads "passwordType" from the intent: a missing value (-1) means
 * unlock mode, where the type comes from the stored ConfigBean, and any other value means setting
 * mode for that type. The number pad, the pattern view and the fingerprint row all end either in
 * handleNumPassword or in an equivalent route. That route either saves the config and posts a
 * PasswordBean on EventBus (setting) or opens the screen chosen by "startPos" (unlock), then
 * finishes. The listeners rely on settingMode and startPos, which initView fills from the intent.
 */
package com.elvitro.works.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.bytedance.gromore.R;
import com.github.ihsg.patternlocker.OnPatternChangeListener;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.elvitro.common.util.ToastUtil;
import com.elvitro.works.base.BaseActivity;
import com.elvitro.works.bean.ConfigBean;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.PasswordBean;
import com.lzj.pass.dialog.PayPassView;

import util.StatusBarUtil;

import dialog.TipDialog;

import java.util.List;

import fingerprint.FingerprintUtil;

import fingercallback.FingerprintListener;

import org.greenrobot.eventbus.EventBus;

import pattern.PatternHelper;

public class PasswordSettingActivity extends BaseActivity {
    /**
     * Uses 0 for numeric, 1 for pattern and 2 for fingerprint, as labelled in the switches of
     * initView. In unlock mode the intent value is replaced by the stored type.
     */
    int passwordType;
    private boolean settingMode;//是否是设置
    /**
     * Chooses where a successful unlock goes: 0 opens MainActivity, 1 opens PasswordActivity, and
     * any other value only finishes this screen.
     */
    private int startPos;
    /**
     * These view fields are filled by ButterKnife.bind in initView and are null before that and
     * after unbind.
     */
    ImageView actionBack;
    TextView actionTitle;
    RelativeLayout rlTitle;
    LinearLayout llFingerprintPassword;
    PayPassView numPasswordView;
    LinearLayout llFigurePassword;
    TextView textMsg;
    PatternLockerView patternLockerView;
    /**
     * Keeps the validation state between draws; isOk, isFinished and getMessage report on the most
     * recent validate call.
     */
    PatternHelper patternManager;
    /**
     * Created on first use by showMessageDialog and reused after that.
     */
    TipDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_setting;
    }

    @Override
    protected void initView() {
        super.initView();
        // Must run before any view field is touched below, or the listener and text calls would
        // hit null fields.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white, true);
        actionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // -1 is the default when the extra is absent, and it selects unlock mode in the branch
        // below.
        passwordType = getIntent().getIntExtra("passwordType", -1);
        startPos = getIntent().getIntExtra("startPos", 0);
        patternManager = new PatternHelper(this);
        if (passwordType == -1) {//表示密码不是设置
            settingMode = false;
            ConfigBean configModel = DataBean.getConfigModel();
            // If the stored type is not 0, 1 or 2, no input panel is made visible.
            passwordType = configModel.getPasswordType();
            switch (passwordType) {
                case 0://数字密码
                    actionTitle.setText("输入密码");
                    numPasswordView.setSettingPassword(false);
                    // In unlock mode the pad is given the stored number, with setting turned off.
                    numPasswordView.setPassword(configModel.getNumPassword());
                    numPasswordView.setVisibility(View.VISIBLE);
                    break;
                case 1://图形密码
                    actionTitle.setText("输入密码");
                    llFigurePassword.setVisibility(View.VISIBLE);
                    break;
                case 2://指纹密码
                    actionTitle.setText("输入密码");
                    llFingerprintPassword.setVisibility(View.VISIBLE);
                    // In unlock mode the fingerprint prompt starts at once, while in setting mode
                    // it waits for a tap on the fingerprint row.
                    handleFingerprint();
                    break;
            }
        } else {
            settingMode = true;
            switch (passwordType) {
                case 0://数字密码设置
                    actionTitle.setText("数字密码设置");
                    numPasswordView.setSettingPassword(true);
                    numPasswordView.setVisibility(View.VISIBLE);
                    break;
                case 1://图形密码设置
                    actionTitle.setText("图形密码设置");
                    llFigurePassword.setVisibility(View.VISIBLE);
                    break;
                case 2://指纹密码设置
                    actionTitle.setText("指纹密码设置");
                    llFingerprintPassword.setVisibility(View.VISIBLE);
                    break;
            }
        }

    }

    @Override
    public void setListeners() {
        super.setListeners();
        numPasswordView.setPayClickListener(new PayPassView.OnPayClickListener() {
            @Override
            public void onPayClose() {

            }

            @Override
            public void onPassFinish(String psw) {
                handleNumPassword(psw);
            }

            @Override
            public void onPayForget() {

            }
        });
        // The pattern prompt depends on settingMode, so initView must have set that flag before
        // this method runs.
        if (settingMode) {
            textMsg.setText("设置解锁图案");
        } else {
            textMsg.setText("绘制解锁图案");
        }
        patternLockerView.setOnPatternChangedListener(new OnPatternChangeListener() {
            @Override
            public void onComplete(PatternLockerView patternLockerView, List<Integer> pattern) {
                // updateStatus receives true when handlePattern fails, so the view shows its error
                // state; the message and its colour then follow the helper's result.
                patternLockerView.updateStatus(!handlePattern(pattern));
                updatePatternMessage();
            }

            @Override
            public void onClear(PatternLockerView patternLockerView) {
                // Success is acted on only when the pattern is cleared, after onComplete has
                // already shown the result message.
                onPatternStarted();
            }

            @Override
            public void onChange(PatternLockerView patternLockerView, List<Integer> list) {

            }

            @Override
            public void onStart(PatternLockerView patternLockerView) {

            }
        });
        llFingerprintPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleFingerprint();
            }
        });
    }

    /**
     * Runs the helper's setting or checking validation and returns isOk, which reflects that call.
     */
    private boolean handlePattern(List<Integer> pattern) {
        if (settingMode) {
            patternManager.validateForSetting(pattern);
        } else {
            patternManager.validateForChecking(pattern);
        }
        return patternManager.isOk();
    }

    /**
     * The pattern and fingerprint paths also call this method, with psw null. In setting mode the
     * given psw is stored next to passwordType, the config row is updated and a success
     * PasswordBean is posted. In unlock mode the method routes by startPos. Both branches finish
     * the activity.
     */
    private void handleNumPassword(String psw) {
        if (settingMode) {
            ConfigBean configModel = DataBean.getConfigModel();
            configModel.setPasswordType(passwordType);
            configModel.setNumPassword(psw);
            configModel.setInputPassword(true);
            // Updates the row whose id matches this config rather than adding a second config row.
            configModel.saveOrUpdate("id = ?", "" + configModel.getId());
            PasswordBean passwordBean = new PasswordBean();
            passwordBean.setSuccess(true);
            passwordBean.setConfigBean(configModel);
            // Subscribers receive the saved config together with the success flag.
            EventBus.getDefault().post(passwordBean);
            ToastUtil.showSystemToast(PasswordSettingActivity.this, "密码设置成功，密码保护将在下次启动生效");
        } else {
            if (startPos == 0) {
                startActivity(new Intent(PasswordSettingActivity.this, MainActivity.class));
            } else if (startPos == 1) {
                startActivity(new Intent(PasswordSettingActivity.this, PasswordActivity.class));
            }
        }
        finish();
    }

    private void updatePatternMessage() {
        textMsg.setText(patternManager.getMessage());
        if (patternManager.isOk()) {
            textMsg.setTextColor(ContextCompat.getColor(PasswordSettingActivity.this, R.color.bg_color_888888));
        } else {
            textMsg.setTextColor(ContextCompat.getColor(PasswordSettingActivity.this, R.color.error));
        }
        // Clears the hit marks after 1000 ms so the user can draw again. A Handler made here is
        // tied to the UI thread's looper.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                patternLockerView.clearHitState();
            }
        }, 1000L);
    }

    private void onPatternStarted() {
        // Both checks must hold: a validation that is finished but failed does not proceed.
        if (patternManager.isFinished() && patternManager.isOk()) {
            handleNumPassword(null);
        }
    }

    private void handleFingerprint() {
        // Below API 23 (M) this method does nothing, so tapping the fingerprint row has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Refreshes the stored enrolment data before checkSupport reads it.
            FingerprintUtil.updateFingerprintData(this);
            switch (FingerprintUtil.checkSupport(this)) {
                case DEVICE_UNSUPPORTED:
                    showMessageDialog("您的设备不支持指纹");
                    break;
                // The device supports fingerprints but none are enrolled. The lock flag is turned
                // off and saved, and the screen then routes by startPos exactly as a successful
                // unlock would, whatever settingMode is.
                case SUPPORT_WITHOUT_DATA:
                    ConfigBean configModel = DataBean.getConfigModel();
                    configModel.setInputPassword(false);
                    configModel.saveOrUpdate("id = ?", "" + configModel.getId());
                    if (startPos == 0) {
                        startActivity(new Intent(this, MainActivity.class));
                    } else if (startPos == 1) {
                        startActivity(new Intent(this, PasswordActivity.class));
                    }
                    finish();
                    break;
                case SUPPORT:
                    // On success, setting mode saves through handleNumPassword(null). Unlock mode
                    // routes by startPos and finishes.
                    FingerprintUtil.builder().setApplication(getApplication()).setTitle("指纹验证").setDescription("请按下指纹").setNegativeText("取消").setCallback(new FingerprintListener() {
                        @Override
                        public void onAuthenticated() {
                            if (settingMode) {
                                handleNumPassword(null);
                                return;
                            }
                            if (startPos == 0) {
                                startActivity(new Intent(PasswordSettingActivity.this, MainActivity.class));
                            } else if (startPos == 1) {
                                startActivity(new Intent(PasswordSettingActivity.this, PasswordActivity.class));
                            }
                            finish();
                        }

                        @Override
                        public void onOpenSettings() {
                            // Re-reads enrolment after the user returns from the system settings.
                            FingerprintUtil.updateFingerprintData(PasswordSettingActivity.this);
                        }

                        @Override
                        public void onFailed() {
                        }
                    }).create().startListener(this);
                    break;
            }
        }
    }

    /**
     * Reuses a single TipDialog and resets its button text, message and cancelable flag on every
     * call before showing it.
     */
    public void showMessageDialog(String content) {
        if (dialog == null) {
            dialog = new TipDialog(this);
        }
        dialog.setButtonText("知道了");
        dialog.setMessage(content);
        dialog.setCancelable(true);
        dialog.show();
    }
}
