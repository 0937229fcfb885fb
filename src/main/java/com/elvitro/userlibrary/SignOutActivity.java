/*
 * Account deletion screen: a confirm dialog calls UserManager.signOut, and the screen closes when
 * the signOut callback arrives through the OnUserCall list it joins in onCreate and leaves in
 * onDestroy. PersonageActivity is registered for the same callback, so both screens finish on it.
 */
package com.elvitro.userlibrary;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SignOutActivity extends BaseActivity implements OnUserCall {
    ImageView action_back;
    LinearLayout ll_log_out;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_out);
        UserManager.getInstance().getOnUserCalls().add(this);
        action_back = findViewById(R.id.action_back);
        ll_log_out = findViewById(R.id.ll_log_out);
        ll_log_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommonDialog(SignOutActivity.this).setDialogTitleText("注销账户")
                        .setDialogContentText("注销账户将清除所有数据并解绑所有登录方式，一旦注销，不可恢复，请谨慎操作哦")
                        .setDialogConfirmText("确认注销")
                        .setDialogCancelText("我再想想")
                        .setOnDialogClickListener(new CommonDialog.OnClickListener() {
                            @Override
                            public void onClick() {
                                // No finish here; closing this screen is left to the signOut
                                // callback below.
                                UserManager.getInstance().signOut();
                            }
                        }).showDialog();
            }
        });

        action_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener keeps UserManager from calling back into a destroyed activity.
        UserManager.getInstance().getOnUserCalls().remove(this);
    }

    @Override
    public void signOut() {
        finish();
    }

    /**
     * Log-out, login and save notifications leave this screen open.
     */
    @Override
    public void logOut(boolean isForce) {

    }

    @Override
    public void login(String type) {

    }

    @Override
    public void saveDataSuccess() {

    }
}
