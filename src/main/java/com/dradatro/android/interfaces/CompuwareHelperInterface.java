/*
 * Declares a monitoring helper contract: startup with context, app identifiers, a demo-server flag
 * and a key store, shutdown, invocation hooks, value and error reports, and request interception.
 */
package com.dradatro.android.interfaces;

import android.content.Context;

import com.squareup.okhttp.Request;

import java.security.KeyStore;

public interface CompuwareHelperInterface {
    void startup(Context context, String appId, String appName, boolean useDemoServer, KeyStore compuwareKeyStore);

    void enableCrashReporting(boolean enable);

    void shutdown();

    void beforeInvocation(String value);

    void afterInvocation(String value);

    void reportValue(String name, Object value);

    void reportError(String errorMessage, Throwable throwable);

    Request requestInterception(Request originalRequest, String url);

}
