/*
 * Declares no fields or methods.
 */
package com.zenvoto.mobileengage.iam.webview;

public class WebViewProvider {
}
