package com.dradatro.android.common.ui.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dradatro.android.common.R;
import com.dradatro.android.common.util.CommonUtils;

public class WebViewRedirectActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_redirect);

        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.root);
        // Built in code and attached to R.id.root, so the layout only needs to provide that
        // container.
        WebView webview = new WebView(this);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url) && (url.startsWith("market://") || url.startsWith("https://play.google.com") || url.startsWith("http://play.google.com"))) {
                    if (url.startsWith("https://play.google.com") || url.startsWith("http://play.google.com")) {
                        CommonUtils.openUrlInPackage(WebViewRedirectActivity.this, url, "com.android.vending");
                    } else {
                        CommonUtils.openUrl(WebViewRedirectActivity.this, url);
                    }
                    finish();
                }
                // Returning false lets the WebView load every URL itself, including a store URL
                // that has just been handed off.
                return false;
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The isFinishing check stops finish from running again after a store handoff or
                // after a repeated 100 report.
                if (newProgress == 100 && !isFinishing()) {
                    finish();
                }
            }
        });
        // The WebView stays invisible; it only follows the redirect
        webview.setVisibility(View.INVISIBLE);
        // Lets pages that redirect through script reach their target.
        webview.getSettings().setJavaScriptEnabled(true);
        viewGroup.addView(webview);
        String url = getIntent().getExtras().getString("REDIRECT_URL");
        // Without a URL there is nothing to follow, so the activity closes at once.
        if (url != null) {
            webview.loadUrl(url);
        } else {
            finish();
        }
    }
}
