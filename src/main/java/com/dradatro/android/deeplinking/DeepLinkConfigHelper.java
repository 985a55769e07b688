/*
 * Gets the DeepLinkConfig from the application object, which must implement
 * DeepLinkConfigurationProvider; any other application makes getDeepLinkConfig throw a
 * RuntimeException.
 */
package com.dradatro.android.deeplinking;

import android.app.Application;
import android.content.Context;

public class DeepLinkConfigHelper {

    public static DeepLinkConfig getDeepLinkConfig(Context context) {
        // The cast assumes the application context is an Application; any other Context type fails
        // here with a ClassCastException before the interface check.
        Application application = (Application) context.getApplicationContext();

        if (!(application instanceof DeepLinkConfigurationProvider)) {
            throw new RuntimeException(
                "Application does not implement DeepLinkConfigurationProvider interface");
        }

        return ((DeepLinkConfigurationProvider) application).getDeepLinkConfig();
    }
}
