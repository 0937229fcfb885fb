/*
 * Inflates a layout holding a WebView and a ProgressBar into this FrameLayout and wires the two,
 * so the chrome client feeds load progress to the bar. getWebView exposes the inner WebView for
 * settings this wrapper leaves alone, and loadUrl forwards to it.
 */
package com.elvitro.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.elvitro.common.R;

/**
 * A WebView with a thin progress bar on top (view_web_progress). Links open inside the view, and
 * the bar hides once a page has loaded.
 */
public class ProgressWebView extends FrameLayout {

    private WebView webView;
    private ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_web_progress, this, true);
        webView = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.progress_bar);
        // A plain WebViewClient makes link navigations load inside this WebView rather than in
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar reappears for any load reporting under 100; for example, 35 shows it at
                // 35%, and 100 hides it.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
    }

    public WebView getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }
}
