package com.dradatro.android.crm.providers.pushwoosh;

import android.webkit.JavascriptInterface;

import com.dradatro.android.crm.config.CrmConfig;

/**
 * Exposes the user's email to JavaScript running in a web view.
 */
public final class PushwooshJavascriptInterface {

    /**
     * Read on every call, so a changed email in the config is what JavaScript sees next.
     */
    public final CrmConfig config;

    public PushwooshJavascriptInterface(CrmConfig config) {
        this.config = config;
    }

    /**
     * Without this annotation the method is not callable from JavaScript on Android 4.2 and later.
     */
    @JavascriptInterface
    public final String getUserEmail() {
        return config.getUserEmail();
    }
}
