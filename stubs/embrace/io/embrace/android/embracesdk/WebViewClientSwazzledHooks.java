// Stand-in for the Embrace SDK (io.embrace.android.embracesdk), a monitoring and crash-reporting
// service, written for this project: it records and sends nothing.
package io.embrace.android.embracesdk;

import android.graphics.Bitmap;
import android.webkit.WebView;

/** The hook that the SDK's build step puts at the start of WebViewClient.onPageStarted; here it does nothing. */
public final class WebViewClientSwazzledHooks {

    private WebViewClientSwazzledHooks() {
    }

    public static void _preOnPageStarted(WebView view, String url, Bitmap favicon) {
    }
}
