/*
 * Account screen that shows the current user's identifier and membership status and offers
 * log-out, account deletion and customer service. It registers itself as an OnUserCall listener
 * with UserManager in onCreate and removes itself in onDestroy. Of those callbacks it reacts only
 * to signOut, by finishing. Each onResume asks UserManager to refresh the user from the server
 * while logged in, then re-renders from UserManager's current user whether the refresh succeeds or
 * fails.
 */
package com.elvitro.userlibrary;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elvitro.userlibrary.bean.UserBean;
import com.elvitro.userlibrary.http.HttpRequestListener;

public class PersonageActivity extends BaseActivity implements OnUserCall {

    private ImageView action_back, action_right;
    private LinearLayout ll_out_login;
    private LinearLayout ll_user_type;
    private LinearLayout ll_sign_out;
    private TextView tv_user_type, tv_name;
    UserBean userBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personage);
        UserManager.getInstance().getOnUserCalls().add(this);
        action_back = findViewById(R.id.action_back);
        ll_out_login = findViewById(R.id.ll_out_login);
        ll_sign_out = findViewById(R.id.ll_sign_out);
        tv_user_type = findViewById(R.id.tv_user_type);
        tv_name = findViewById(R.id.tv_name);
        action_right = findViewById(R.id.action_right);
        // The text views must be found before this call, since setUserBean writes into them
        // straight away.
        userBean = UserManager.getInstance().getCurrentUser();
        setUserBean(userBean);
        action_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CustomerServiceDialog(PersonageActivity.this).show();
            }
        });
        action_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_out_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes false as isForce; the screen then finishes itself, since its own logOut
                // callback does nothing.
                UserManager.getInstance().logOut(false);
                finish();
            }
        });
        ll_sign_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PersonageActivity.this, SignOutActivity.class));
            }
        });
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
        Log.e("setUserBean", new Gson().toJson(userBean));
        // A null user leaves the views with their layout defaults or earlier text.
        if (userBean != null) {
            String phone = userBean.getPhone();
            // An empty phone, null or "", falls back to the object id as the displayed name.
            if (TextUtils.isEmpty(phone)) {
                phone = userBean.getObjectId();
            }
            tv_name.setText(phone);
            if (UserManager.getInstance().isVip()) {
                String vipDate = UserManager.getInstance().getVipDate(userBean);
                // The lifetime string is shown as is; any other date is wrapped with the VIP
                // prefix and expiry suffix.
                if ("终身使用".equals(vipDate)) {
                   tv_user_type.setText("终身使用");
                }else {
                   tv_user_type.setText("VIP会员 " + vipDate + " 到期");
                }
            } else {
                tv_user_type.setText("普通用户");
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged-out users get no refresh, and the screen keeps what onCreate rendered.
        if (!UserManager.getInstance().isLogin()) {
            return;
        }
        UserManager.getInstance().refreshFromServer(new HttpRequestListener() {
            @Override
            public void onSuccess(Object result) {
                // The response can arrive after finish() was called, and this check skips updating
                // a closing screen.
                if (!isFinishing()) {
                    PersonageActivity.this.setUserBean(UserManager.getInstance().getCurrentUser());
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (!isFinishing()) {
                    // The error path still renders the locally held user, so the screen keeps
                    // showing cached data.
                    PersonageActivity.this.setUserBean(UserManager.getInstance().getCurrentUser());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserManager.getInstance().getOnUserCalls().remove(this);
    }

    @Override
    public void signOut() {
        finish();
    }

    /**
     * Log-out, login and save notifications leave this screen unchanged.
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
