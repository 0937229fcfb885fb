/*
 * Shows a settings screen where each row launches one thing: the user agreement or privacy policy
 * in the in-app article browser, the about screen, a customer-service dialog, an app-market rating
 * page, or a group-join deep link. The back arrow finishes the activity. All wiring happens once
 * in onCreate. The only state kept between clicks is the customer-service dialog, which is created
 * on first use. When AdConstants.isOpen is false, the rating row, the group row and the view
 * v_commentApp are hidden.
 */
package com.elvitro.works.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvitro.adlibrary.AdConstants;
import com.elvitro.common.R;
import com.elvitro.common.activity.AboutActivity;
import com.elvitro.common.activity.ArticleBrowserActivity;
import com.elvitro.common.util.SystemCallUtils;
import com.elvitro.common.util.TitleBarUtil;
import com.elvitro.common.view.CustomerServiceDialog;
import com.elvitro.common.view.PrivacyDialog;

public class SettingActivity extends AppCompatActivity {

    RelativeLayout rlTitle;
    LinearLayout background;
    LinearLayout checkUpdate;
    TextView tv;
    LinearLayout llAbout;
    LinearLayout llUserXieyi;
    LinearLayout llYinsiXieyi;
    LinearLayout customerService;
    LinearLayout groupOf;
    LinearLayout commentApp;
    ImageView actionBack;
    TextView actionTitle;
    TextView tvVersionName;
    /**
     * Created on the first customer-service tap and reused afterwards, so repeated taps show the
     * same dialog instance rather than stacking new ones.
     */
    private CustomerServiceDialog customerServiceDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ((TextView) findViewById(R.id.tv_version_name)).setText("当前版本：" + SystemCallUtils.getVersionName(SettingActivity.this));
        TitleBarUtil.setStatusBar(this, R.color.color_theme, false);

        llUserXieyi = findViewById(R.id.ll_user_xieyi);
        llUserXieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both agreement rows pass a URL constant from PrivacyDialog and a title to the
                // article browser. SplashActivity hands the same two constants to UserManager, so
                // the consent dialog and this screen open the same pages.
                ArticleBrowserActivity.openBrowserActicity(SettingActivity.this, PrivacyDialog.USER_AGREEMENT, "用户协议");
            }
        });
        findViewById(R.id.ll_yinsi_xieyi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArticleBrowserActivity.openBrowserActicity(SettingActivity.this, PrivacyDialog.PRIVACY_AGREEMENT, "隐私政策");
            }
        });
        findViewById(R.id.action_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.check_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        findViewById(R.id.ll_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingActivity.this, AboutActivity.class));
            }
        });
        findViewById(R.id.customer_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lazy creation keeps the dialog from being built for users who never tap this
                // row.
                if (customerServiceDialog == null) {
                    customerServiceDialog = new CustomerServiceDialog(SettingActivity.this);
                }
                customerServiceDialog.show();
            }
        });

        groupOf = findViewById(R.id.group_of);
        commentApp = findViewById(R.id.commentApp);
        commentApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到应用市场
                SystemCallUtils.commentApp(SettingActivity.this);
            }
        });
        groupOf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingActivity.this.joinQQGroup("YOUR_QQ_GROUP_KEY");
            }
        });


        // The rating and group rows are set up above and only hidden here afterwards. While GONE
        // they take no taps, so their listeners only act when the ad switch is on.
        if (!AdConstants.isOpen(this)) {
            commentApp.setVisibility(View.GONE);
            groupOf.setVisibility(View.GONE);
            findViewById(R.id.v_commentApp).setVisibility(View.GONE);
        }
    }

    /**
     * The intent carries only a data URI, with no action or component, so the system resolves it
     * by its scheme. The key is appended as the last, already-encoded query value. The method
     * returns true when startActivity accepts the intent and false when it throws, for example
     * ActivityNotFoundException when no installed app handles the scheme. The group row ignores
     * this result.
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }
}
