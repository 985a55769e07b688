package com.dradatro.android.content.react;

import android.app.Application;

/**
 * Provides the application and the debug flag used to set up react native.
 */
public interface ReactBaseConfigurationProvider {
    Application getApplication();

    /**
     * ReactNativeUtil's provider always returns false here.
     */
    boolean isDebug();
}
