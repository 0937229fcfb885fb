/*
 * Login screen for WeChat authorization and for phone plus SMS code. On create it joins
 * UserManager's OnUserCall list, and it leaves that list in onDestroy. The WeChat button sends a
 * SendAuth request; when this activity's login(type) is later called as a member of that list, the
 * static accessToken is posted through DlyApi.loginWx. The SMS path sends a code, runs a
 * 120-second resend countdown, and posts phone and code through DlyApi.loginSms. Either success
 * stores the response in UserManager, tells the static onUserCall which method was used, and
 * finishes the screen.
 */
package com.elvitro.userlibrary;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.elvitro.userlibrary.http.DlyApi;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class LoginActivity extends BaseActivity implements OnUserCall {

    /**
     * These are the type strings passed to the static listener. Only WECHAT and PHONE_SMS are sent
     * in this class.
     */
    public static final String WECHAT = "wechat"; // 微信
    public static final String PHONE_SMS = "phoneSms"; // 短信登录
    public static final String ACCOUNT_PASSWORD = "accountPassword"; // 账号密码
    /**
     * This class only reads it, from login(type). An empty value stops the WeChat login with a
     * toast.
     */
    public static String accessToken;
    public static String expiresIn;
    public static String userId;
    private LinearLayout ll_wechat;
    private TextView tv_content;
    private LinearLayout ll_login;
    private CheckBox cb_check;
    private ImageView action_back;
    private CountDownTimer countDownTimer;
    private TextView tv_sms_code;
    private EditText et_phone;
    private EditText et_password;
    /**
     * A static listener told of each successful login. It is separate from the UserManager list
     * this activity joins, and it is read through getOnUserCall.
     */
    public static OnUserCall onUserCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        tv_content = findViewById(R.id.tv_content);
        ll_login = findViewById(R.id.ll_login);
        cb_check = findViewById(R.id.cb_check);
        action_back = findViewById(R.id.action_back);
        tv_sms_code = findViewById(R.id.tv_sms_code);
        et_phone = findViewById(R.id.et_phone);
        et_password = findViewById(R.id.et_password);
        ll_wechat = findViewById(R.id.ll_wechat);
        // The button starts disabled. The two text watchers below enable it only while both fields
        // have text.
        ll_login.setEnabled(false);

        // Paired with the removal in onDestroy, so a destroyed screen is not left in the list to
        // receive login callbacks.
        UserManager.getInstance().getOnUserCalls().add(this);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("我已阅读并同意《隐私政策》与《用户协议》");

        // Offsets count characters in the literal: 7 and 14 are the two 《 and 20 is the end of the text.
        // Editing the sentence means recomputing all three ranges.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ArticleBrowserActivitys.openBrowserActicity(LoginActivity.this, UserManager.PRIVACY_AGREEMENT, "隐私政策");
            }
        }, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ArticleBrowserActivitys.openBrowserActicity(LoginActivity.this, UserManager.USER_AGREEMENT, "用户协议");
            }
        }, 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // 给两个协议名加上超链接颜色
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff1e80ff")), 7, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content.setHighlightColor(Color.parseColor("#00000000"));
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setText(spannableStringBuilder);

        action_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The install check comes before the consent check, so a user without WeChat sees
                // that toast even with the box unticked.
                if (!UserManager.getInstance().getIwxapi().isWXAppInstalled()) {
                    Toast.makeText(LoginActivity.this, "您还未安装微信客户端！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!cb_check.isChecked()) {
                    Toast.makeText(LoginActivity.this, "请阅读并勾选《隐私政策》和《用户协议》", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The flag is set on UserManager before the request goes out, marking this WeChat
                // auth as a login.
                UserManager.type = UserManager.LOGIN;

                final SendAuth.Req req = new SendAuth.Req();
                // snsapi_userinfo asks WeChat for access to the user's profile. The state value is
                // echoed back unchanged in the auth response.
                req.scope = "snsapi_userinfo";
                req.state = "app_wechat";
                UserManager.getInstance().getIwxapi().sendReq(req);
            }
        });


        ll_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!cb_check.isChecked()) {
                    Toast.makeText(LoginActivity.this, "请阅读并勾选《隐私政策》和《用户协议》", Toast.LENGTH_SHORT).show();
                    return;
                }
                closeKeybord(LoginActivity.this, et_password);
                // This class uses only the one-argument showProgressDialog, so the dialog cannot
                // be cancelled and stays until a callback dismisses it.
                showProgressDialog("正在登录中...");
                // Both branches end in the same loginSms call, because login() only forwards to
                // signOrLogin. The password field carries the SMS code.
                if (UserManager.getInstance().getPhone().equals(et_phone.getText().toString())) {
                    login(et_phone.getText().toString(), et_password.getText().toString());
                } else {
                    signOrLogin(et_phone.getText().toString(), et_password.getText().toString());
                }
            }
        });


        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged's s is this field's new text, so each watcher checks it together
                // with the other field's current text. The other watcher mirrors this with the
                // roles swapped.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(et_password.getText().toString())) {
                    ll_login.setAlpha(1.0F);
                    ll_login.setEnabled(true);
                } else {
                    ll_login.setAlpha(0.5F);
                    ll_login.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(et_phone.getText().toString())) {
                    ll_login.setAlpha(1.0F);
                    ll_login.setEnabled(true);
                } else {
                    ll_login.setAlpha(0.5F);
                    ll_login.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tv_sms_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number must be eleven digits, start with 1, and have a second digit from 3
                // to 9. For example, "13800138000" passes and "12345678901" fails on the second
                // digit.
                if (!isMobileNumber(et_phone.getText().toString())) {
                    Toast.makeText(LoginActivity.this, "请输入正确的手机号", Toast.LENGTH_LONG).show();
                    return;
                }
                showProgressDialog("短信验证码发送中...");
                // On success the progress dialog closes and the countdown starts. On failure the
                // server message is shown and the button stays enabled.
                DlyApi.sendCode(et_phone.getText().toString(), new DlyApi.Callback() {
                    @Override
                    public void onSuccess(JsonObject data) {
                        dismissProgressDialog();
                        Toast.makeText(LoginActivity.this, "发送验证码成功", Toast.LENGTH_LONG).show();
                        // Each tick keeps the button disabled and shows the seconds left,
                        // truncated, so 119500 ms shows 119. onFinish re-enables the button after
                        // 120 s.
                        countDownTimer = new CountDownTimer((120) * 1000L, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                int seconds = (int) (millisUntilFinished / 1000);
                                tv_sms_code.setEnabled(false);
                                tv_sms_code.setText(seconds + "秒后重新获取");
                            }

                            @Override
                            public void onFinish() {
                                tv_sms_code.setEnabled(true);
                                tv_sms_code.setText("获取验证码");
                            }
                        }.start();//开启
                    }

                    @Override
                    public void onError(String message) {
                        dismissProgressDialog();
                        Toast.makeText(LoginActivity.this, message, Toast.LENGTH_LONG).show();
                    }
                });
            }
        });

    }

    private void thirdSingupLogin(final String sys, final String token, final String expire, final String number) {
        String accessToken = LoginActivity.accessToken;
        // The token is checked before any request. An empty token only closes a progress dialog
        // that may be open and shows a toast.
        if (TextUtils.isEmpty(accessToken)) {
            dismissProgressDialog();
            Toast.makeText(this, "微信授权码为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // This path opens its own progress dialog, since no button handler has shown one.
        showProgressDialog("正在登录中...");
        DlyApi.loginWx(LoginActivity.this, accessToken, new DlyApi.Callback() {
            @Override
            public void onSuccess(JsonObject data) {
                dismissProgressDialog();
                // UserManager takes the response before the static listener is told and before the
                // screen finishes.
                UserManager.getInstance().applyLoginData(data);
                Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_LONG).show();
                if (getOnUserCall() != null){
                    getOnUserCall().login(WECHAT);
                }
                finish();
            }

            @Override
            public void onError(String message) {
                dismissProgressDialog();
                Toast.makeText(LoginActivity.this, "登录失败：" + message, Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * 隐藏键盘
     *
     * @param context 上下文
     * @param view    编辑框
     */
    public static void closeKeybord(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the given view, so the view must be attached to a window for
        // the keyboard to hide.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * sms_code receives the text of et_password from the login button.
     */
    private void signOrLogin(final String phone, final String sms_code) {

        DlyApi.loginSms(LoginActivity.this, phone, sms_code, new DlyApi.Callback() {

            @Override
            public void onSuccess(JsonObject data) {
                dismissProgressDialog();
                UserManager.getInstance().applyLoginData(data);
                Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_LONG).show();
                if (getOnUserCall() != null){
                    getOnUserCall().login(PHONE_SMS);
                }
                finish();
            }

            @Override
            public void onError(String message) {
                dismissProgressDialog();
                // The server message is shown as is, without the "登录失败：" prefix used in the WeChat
                // failure toast.
                Toast.makeText(LoginActivity.this, message, Toast.LENGTH_LONG).show();
            }
        });
    }


    public boolean isMobileNumber(String mobiles) {
        return mobiles.matches("^1[3-9]\\d{9}$"); // 验证手机号
    }

    private void login(final String phone, final String pass) {
        signOrLogin(phone, pass);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserManager.getInstance().getOnUserCalls().remove(this);
        // The timer is cancelled so no further tick writes to the views of a destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    // 微信回调
    @Override
    public void login(String type) {
        // Called on this screen as a member of UserManager's listener list. The type is not used,
        // and the WeChat login runs from the static accessToken.
        thirdSingupLogin("wx", accessToken, expiresIn, userId);
    }

    /**
     * This screen ignores logout, sign-out and save events from the listener list.
     */
    @Override
    public void logOut(boolean force) {

    }

    @Override
    public void signOut() {

    }

    @Override
    public void saveDataSuccess() {

    }

    /**
     * The listener is read on each success, so a listener set with setOnUserCall after a request
     * started is still the one notified.
     */
    public static OnUserCall getOnUserCall() {
        return onUserCall;
    }

    public static void setOnUserCall(OnUserCall onUserCall) {
        LoginActivity.onUserCall = onUserCall;
    }
}
