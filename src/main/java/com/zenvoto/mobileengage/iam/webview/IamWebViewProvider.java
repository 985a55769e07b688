/*
 * Keeps the Context used to build in-app message WebViews and a static slot, shared by all
 * instances, for the most recently built WebView.
 */
package com.zenvoto.mobileengage.iam.webview;

import android.content.Context;
import android.webkit.WebView;

import bolts.AppLinks;

public class IamWebViewProvider {

    public static WebView webView;

    public final Context context;

    public IamWebViewProvider(Context context) {
        AppLinks.c1(context, "Context must not be null!");
        this.context = context;
    }

}
