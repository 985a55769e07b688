// Stand-in for the Zenvoto CRM SDK (com.zenvoto), which no registry serves, written for this
// project from its callers: no CRM server is reached. Members carry the names that the app calls.
package com.zenvoto.config;

import android.app.Application;

import java.util.List;

/** The settings that the app hands to Zenvoto.c. */
public final class ZenvotoConfig {
    public final Application application;
    public final String applicationCode;
    public final String merchantId;
    public final List<Object> experimentalFeatures;
    public final boolean automaticPushSending;
    public final List<String> sharedPackageNames;
    public final String sharedSecret;
    public final boolean verboseConsoleLogging;

    public ZenvotoConfig(Application application, String applicationCode, String merchantId,
                         List<Object> experimentalFeatures, boolean automaticPushSending,
                         List<String> sharedPackageNames, String sharedSecret, boolean verboseConsoleLogging) {
        this.application = application;
        this.applicationCode = applicationCode;
        this.merchantId = merchantId;
        this.experimentalFeatures = experimentalFeatures;
        this.automaticPushSending = automaticPushSending;
        this.sharedPackageNames = sharedPackageNames;
        this.sharedSecret = sharedSecret;
        this.verboseConsoleLogging = verboseConsoleLogging;
    }
}
