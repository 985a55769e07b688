package com.dradatro.android.common.logincomponent.termsOfService;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class TermsOfServiceActivity$1 extends WebViewClient {
    final TermsOfServiceActivity activity;

    TermsOfServiceActivity$1(TermsOfServiceActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * This overload runs for every failed request, including subresources, so showError is only
     * called for main-frame failures.
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request.isForMainFrame()) {
            this.activity.showError();
        }
    }
}
