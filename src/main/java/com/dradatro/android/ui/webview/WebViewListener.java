package com.dradatro.android.ui.webview;

import android.webkit.WebView;

/**
 * Implemented by an activity that hosts a {@link WebViewFragment} and wants to handle some links
 * itself.
 */
public interface WebViewListener {

	/**
	 * @return true when the activity handled the url (the web view then does not load it)
	 */
	boolean handleUrl(WebView view, String url);
}
