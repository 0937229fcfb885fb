/*
 * Lets the user pick one of three kinds of input protection, numeric, graphic or fingerprint, and
 * shows which one is active. The switches mirror the stored ConfigBean through getPasswordBean. It
 * runs once at the end of initListeners and again whenever a PasswordBean event arrives on the
 * main thread. The numeric and graphic rows open PasswordSettingActivity with a type code, while
 * the fingerprint row runs the device prompt here and saves the config itself on success. Turning
 * off the switch of the stored type saves input protection as off.
 */
package com.elvitro.works.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bytedance.gromore.R;
import com.elvitro.common.util.ToastUtil;
import com.elvitro.works.base.BaseActivity;
import com.elvitro.works.bean.ConfigBean;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.PasswordBean;

import dialog.TipDialog;

import fingerprint.FingerprintUtil;

import listener.FingerprintListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 密码
 */
public class PasswordActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in bindViews and cleared to null by
     * PasswordActivity_ViewBinding.unbind.
     */
    ImageView actionBack;
    TextView actionTitle;
    RelativeLayout rlTitle;
    Switch swNumPassword;
    LinearLayout llNumPassword;
    Switch swGraphicPassword;
    LinearLayout llGraphicPassword;
    Switch swFingerprintPassword;
    LinearLayout llFingerprintPassword;
    LinearLayout background;
    View vFingerprintPassword;

    /**
     * Created on first use by showDialog and reused for every later message.
     */
    TipDialog dialog;

    /**
     * 根据配置刷新各密码开关状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPasswordBean(PasswordBean bean) {
        if (bean.isSuccess()) {//获取到之前的配置信息
            ConfigBean configBean = bean.getConfigBean();
            if (configBean.isInputPassword()) {//有输入密码保护
                // Codes 0, 1 and 2 match the passwordType extra sent to PasswordSettingActivity
                // and the value saved after a fingerprint match; any other code leaves the
                // switches as they were.
                switch (configBean.getPasswordType()) {
                    case 0://数字
                        swNumPassword.setChecked(true);
                        swGraphicPassword.setChecked(false);
                        swFingerprintPassword.setChecked(false);
                        // Only the active type's switch stays clickable, so the user can turn it
                        // off but cannot check another type from here.
                        swNumPassword.setClickable(true);
                        swGraphicPassword.setClickable(false);
                        swFingerprintPassword.setClickable(false);
                        break;
                    case 1://图形
                        swNumPassword.setChecked(false);
                        swGraphicPassword.setChecked(true);
                        swFingerprintPassword.setChecked(false);
                        swNumPassword.setClickable(false);
                        swGraphicPassword.setClickable(true);
                        swFingerprintPassword.setClickable(false);
                        break;
                    case 2://指纹
                        swNumPassword.setChecked(false);
                        swGraphicPassword.setChecked(false);
                        swFingerprintPassword.setChecked(true);
                        swNumPassword.setClickable(false);
                        swGraphicPassword.setClickable(false);
                        // Even the active fingerprint switch is locked; it is turned off through
                        // llFingerprintPassword's click, which unchecks it in code.
                        swFingerprintPassword.setClickable(false);
                        break;
                }
            } else {//没有输入密码保护
                // With protection off every switch is unchecked and locked, so enabling a type
                // goes through its row.
                swNumPassword.setChecked(false);
                swGraphicPassword.setChecked(false);
                swFingerprintPassword.setChecked(false);
                swNumPassword.setClickable(false);
                swGraphicPassword.setClickable(false);
                swFingerprintPassword.setClickable(false);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout id comes from the com.bytedance.gromore R class, the same class whose ids
        // PasswordActivity_ViewBinding looks up.
        return R.layout.activity_password;
    }

    @Override
    protected void bindViews() {
        // Fills the view fields through PasswordActivity_ViewBinding; initListeners dereferences
        // them, so binding must happen before it.
        ButterKnife.bind(this);
    }

    @Override
    public void initListeners() {
        //返回
        actionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //数字密码
        llNumPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开设置密码界面
                Intent intent = new Intent(PasswordActivity.this, PasswordSettingActivity.class);
                // Uses the same code as ConfigBean's password type, 0 for numeric.
                intent.putExtra("passwordType", 0);
                startActivity(intent);
            }
        });
        swNumPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only unchecking is handled. The switch becomes unclickable and input protection
                // is saved as off; checking comes from setup or from getPasswordBean. Only the
                // active type's switch can be turned off by the user; getPasswordBean unchecking
                // it after another type was set leaves protection on.
                if (!isChecked && DataBean.getConfigModel().getPasswordType() == 0) {
                    swNumPassword.setClickable(false);
                    //关闭输入密码保护功能
                    ConfigBean model = DataBean.getConfigModel();
                    model.setInputPassword(false);
                    // Written back under the condition id = ?, with the numeric id turned into a
                    // string for the query argument.
                    model.saveOrUpdate("id = ?", model.getId() + "");
                }
            }
        });
        //图形密码
        llGraphicPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开设置密码界面
                Intent intent = new Intent(PasswordActivity.this, PasswordSettingActivity.class);
                intent.putExtra("passwordType", 1);
                startActivity(intent);
            }
        });
        swGraphicPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same rule as the numeric switch, for code 1.
                if (!isChecked && DataBean.getConfigModel().getPasswordType() == 1) {
                    swGraphicPassword.setClickable(false);
                    //关闭输入密码保护功能
                    ConfigBean model = DataBean.getConfigModel();
                    model.setInputPassword(false);
                    model.saveOrUpdate("id = ?", model.getId() + "");
                }
            }
        });
        //指纹密码
        swFingerprintPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Code 2. Reached when llFingerprintPassword's click unchecks the switch, since
                // the switch itself is not clickable.
                if (!isChecked && DataBean.getConfigModel().getPasswordType() == 2) {
                    swFingerprintPassword.setClickable(false);
                    //关闭输入密码保护功能
                    ConfigBean model = DataBean.getConfigModel();
                    model.setInputPassword(false);
                    model.saveOrUpdate("id = ?", model.getId() + "");
                }
            }
        });
        llFingerprintPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking fires the fingerprint switch listener, which saves protection off
                // when fingerprint is the stored type.
                if (swFingerprintPassword.isChecked()) {//已经开启，关闭
                    swFingerprintPassword.setChecked(false);
                    return;
                }
                // Below API 23 (M) a click on an unchecked fingerprint row does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    FingerprintUtil.refresh(PasswordActivity.this);
                    //检查设备状态
                    switch (FingerprintUtil.checkSupport(PasswordActivity.this)) {
                        case SUPPORT_WITHOUT_DATA:
                            showDialog("请在系统录入指纹后再验证");
                            break;
                        case DEVICE_UNSUPPORTED:
                            showDialog("您的设备不支持指纹");
                            break;
                        //设备支持
                        case SUPPORT:
                            // The prompt's callback runs after startListening; only onSuccess
                            // changes the config or the switches.
                            FingerprintUtil.builder()
                                    //上下文
                                    .setApplication(getApplication())
                                    //标题
                                    .setTitle("指纹验证")
                                    //描述
                                    .setDescription("请按下指纹")
                                    //按钮
                                    .setNegativeText("取消")
                                    //结果监听
                                    .setCallback(new FingerprintListener() {
                                        @Override
                                        public void onSuccess() {
                                            //保存配置数据
                                            ConfigBean model = DataBean.getConfigModel();
                                            // Saving type 2 with protection on replaces any stored
                                            // numeric or graphic choice, since the config holds a
                                            // single type.
                                            model.setPasswordType(2);
                                            model.setInputPassword(true);
                                            model.saveOrUpdate("id = ?", model.getId() + "");

                                            ToastUtil.showSystemToast(PasswordActivity.this, "密码设置成功，密码保护将在下次启动生效");
                                            // Because the stored type is already 2, unchecking the
                                            // numeric or graphic switch here fires their listeners
                                            // without turning protection off; the result matches
                                            // getPasswordBean's case 2.
                                            swNumPassword.setChecked(false);
                                            swGraphicPassword.setChecked(false);
                                            swFingerprintPassword.setChecked(true);
                                            swNumPassword.setClickable(false);
                                            swGraphicPassword.setClickable(false);
                                            swFingerprintPassword.setClickable(false);
                                        }

                                        // Cancelling leaves the config and the switches unchanged.
                                        @Override
                                        public void onCancel() {

                                        }

                                        @Override
                                        public void onFailed() {
                                            // A failed match refreshes the helper again but leaves
                                            // the saved config untouched.
                                            FingerprintUtil.refresh(PasswordActivity.this);
                                        }
                                    })
                                    .build()
                                    .startListening(PasswordActivity.this);
                            break;
                    }
                }
            }
        });

        // The stored config is wrapped as a successful bean so the switches show it when the
        // screen opens.
        ConfigBean model = DataBean.getConfigModel();
        PasswordBean bean = new PasswordBean();
        bean.setSuccess(true);
        bean.setConfigBean(model);

        // Every listener is attached before this call, so any switch it unchecks runs its
        // listener, which saves protection off only if that switch's code equals the stored type.
        getPasswordBean(bean);
    }

    /**
     * Text, button label and dismissible flag are set on every call because the single TipDialog
     * instance is reused across messages.
     */
    public void showDialog(String content) {
        if (dialog == null) {
            dialog = new TipDialog(this);
        }
        dialog.setButtonText("知道了");
        dialog.setContent(content);
        dialog.setDismissible(true);
        dialog.display();
    }
}
