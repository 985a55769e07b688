/*
 * Builds and loads an in-app message WebView when run. It creates the view from the provider's
 * Context, stores it in IamWebViewProvider's static field and on the bridge, enables JavaScript,
 * exposes the bridge to page scripts as "Android", makes the background transparent and routes
 * page events through an IamWebViewClient that wraps the listener.
 */
package com.zenvoto.mobileengage.iam.webview;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.webkit.WebView;

import com.zenvoto.mobileengage.iam.jsbridge.IamJsBridge;

public class WebViewLoader implements Runnable {

    public final IamWebViewProvider provider;
    public final IamJsBridge bridge;
    public final MessageLoadedListener listener;
    public final String html;

    public WebViewLoader(IamWebViewProvider provider, IamJsBridge bridge, MessageLoadedListener listener, String html) {
        this.provider = provider;
        this.bridge = bridge;
        this.listener = listener;
        this.html = html;
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    @Override
    public void run() {
        WebView webView = new WebView(provider.context);
        IamWebViewProvider.webView = webView;
        bridge.e = webView;

        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(bridge, "Android");
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebViewClient(new IamWebViewClient(listener));
        // With a null base URL the page loads as about:blank, and the HTML string is treated as
        // UTF-8 text/html.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
}
