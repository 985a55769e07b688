package com.dradatro.android.ui.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of {@link WebViewFragment}; the fragment hands it its clients (page and error
 * callbacks).
 */
public class WebViewWithCallbacks extends WebView {

	public WebViewWithCallbacks(Context context) {
		super(context);
	}

	public WebViewWithCallbacks(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
