package com.dradatro.android.login;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.dradatro.android.login.config.LoginConfig;
import com.dradatro.android.login.config.LoginConfigProvider;

/**
 * Helper to access the configuration of the login module.
 */
public class ConfigHelper {

    /**
     * Get the login config by a given context.
     *
     * @param context a context to retrieve the config from
     * @return the retrieved configuration
     */
    @NonNull
    public static LoginConfig getLoginConfig(Context context) {
        // The application context must be an Application, or this cast throws ClassCastException
        // before the check runs. An application without LoginConfigProvider gets a
        // RuntimeException instead.
        Application applicationContext = (Application) context.getApplicationContext();
        if (applicationContext instanceof LoginConfigProvider) {
            return ((LoginConfigProvider) applicationContext).getLoginConfig();
        } else {
            throw new RuntimeException("Application does not implement LoginConfigProvider interface");
        }
    }
}
