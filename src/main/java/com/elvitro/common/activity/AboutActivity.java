package com.elvitro.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elvitro.common.R;
import com.elvitro.common.util.SystemCallUtils;
import com.elvitro.common.util.TitleBarUtil;

/**
 * About screen started from SettingActivity. Shows the app version under a title bar whose back
 * button closes the screen.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TitleBarUtil.setStatusBar(this, R.color.color_theme, false);
        findViewById(R.id.action_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_version_name)).setText("当前版本：" + SystemCallUtils.getVersionName(this));
    }
}
