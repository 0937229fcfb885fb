/*
 * Shows a web page inside the app. A caller starts it through one of the static
 * openBrowserActicity helpers, which pack the url, the title and optionally the isShowAd flag into
 * the Intent extras. onCreate reads those extras back, shows the title in the title bar, sets the
 * ProgressWebView's inner WebView to fit pages to the screen and then loads the url. The back
 * action only finishes the activity.
 */
package com.elvitro.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elvitro.common.R;
import com.elvitro.common.util.TitleBarUtil;
import com.elvitro.common.view.ProgressWebView;

public class ArticleBrowserActivity extends BaseActivity {

    private String title;

    TextView action_title;

    private FrameLayout fl_ad;
    private boolean isShowAd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_browser);
        TitleBarUtil.setStatusBar(this, R.color.color_theme, false);
        // A missing "title" extra comes back as null, so the check below swaps it for an empty
        // string before it is shown.
        title = getIntent().getStringExtra("title");
        ProgressWebView jiSuWebView = findViewById(R.id.jiSuWebView);
        findViewById(R.id.action_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        action_title = findViewById(R.id.action_title);
        fl_ad = findViewById(R.id.fl_ad);
        if (title == null) {
            title = "";
        }
        action_title.setText(title);

        WebSettings webSettings = jiSuWebView.getWebView().getSettings();

        webSettings.setUseWideViewPort(true);      //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);                                //设置默认为屏幕内容自适应屏幕(设置后页面自适应用户手机屏幕)
        //其他细节操作
        if ("\u9690\u79c1\u653f\u7b56".equals(title) || "\u7528\u6237\u534f\u8bae".equals(title)) {
            if ("\u7528\u6237\u534f\u8bae".equals(title)) {
                webSettings.setTextZoom(250);
            } else {
                webSettings.setTextZoom(250);
            }

        }
        // The url is passed to loadUrl exactly as received. Both helpers below always put it in
        // the Intent.
        String url = getIntent().getStringExtra("url");
        isShowAd = getIntent().getBooleanExtra("isShowAd", false);

        jiSuWebView.loadUrl(url);

        isShowAd = false;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 在应用内的浏览页打开文章
     */
    public static void openBrowserActicity(Context context, String url, String title) {
        Intent intent = new Intent(context, ArticleBrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * 在应用内的浏览页打开文章，并传入是否显示广告
     */
    public static void openBrowserActicity(Context context, String url, String title, boolean isShowAd) {
        Intent intent = new Intent(context, ArticleBrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isShowAd", isShowAd);
        context.startActivity(intent);
    }


}
