package com.zenvoto.mobileengage.iam.webview;

/**
 * Statically held web view instance.
 */
public class IamStaticWebViewProvider {
    public static ZenvotoWebView webView;
}
