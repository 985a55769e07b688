package com.dradatro.android.common.util.react;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dradatro.android.common.R;
import com.dradatro.android.content.net.RtWebserviceConfig;
import com.dradatro.android.content.react.ReactBaseConfigurationProvider;
import com.dradatro.android.content.rna.RnaUpdateService;
import com.dradatro.android.user.User;
import com.dradatro.android.user.model.AbilityUtil;
import com.dradatro.android.user.model.DeviceAccountHandler;
import com.dradatro.android.util.StringUtil;

/**
 * Util class for the react native and rna part of the project.
 */
public abstract class ReactNativeUtil {

    /**
     * Uses the user's token, or the device account's token if the user has none; an app name
     * "App@beta" is sent as "App".
     */
    public static RtWebserviceConfig createWebserviceConfig(final Context context, final String appVersion, final String appName) {
        final String packageName = context.getPackageName();
        final String flavorSecret = context.getString(R.string.flavor_secret);
        final User user = User.getInstance();
        final String accessToken = !StringUtil.isEmpty(user.accessToken.get())
                ? user.accessToken.get()
                : DeviceAccountHandler.getInstance(context).getAccessToken();

        // only the part before the first '@' is used
        return RtWebserviceConfig.create(appVersion, packageName,
                appName.contains("@") ? appName.substring(0, appName.indexOf("@")) : appName, flavorSecret, accessToken);
    }

    /**
     * Creating the react native configuration provider.
     */
    public static ReactBaseConfigurationProvider createConfigurationProvider(final Application application) {
        // Constant, so the provider always reports a non-debug setup.
        final boolean debug = false;
        return new ReactBaseConfigurationProvider() {

            @Override
            public final Application getApplication() {
                return application;
            }

            @Override
            public final boolean isDebug() {
                return debug;
            }
        };
    }

    /**
     * Intentionally does nothing.
     */
    public static void initialize() {}

    /**
     * Stores the time and version of this check and starts the rna update service,
     * if the news feed is available and a user is logged in.
     *
     * @param context The context to call the service.
     */
    public static void updateRna(final Context context, final String appVersion, final String appName) {
        // Both checks must pass; otherwise nothing is stored and the service is not started.
        if (!isNewsFeedAvailable()) {
            return;
        } else if (!User.getInstance().isLoggedIn()) {
            return;
        }

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // Each value is written in its own edit; apply() saves to disk asynchronously.
        preferences.edit().putLong("lastRNACheckTimestamp", System.currentTimeMillis()).apply();

        // Stores a fixed major version together with the check time.
        preferences.edit().putInt("lastRNAMajorVersion", 11).apply();
        createWebserviceConfig(context, appVersion, appName);
        RnaUpdateService.start(context);
    }

    /**
     * This function checks whether the news feed feature is available or not.
     *
     * @return true if news feed is available / false otherwise.
     */
    public static boolean isNewsFeedAvailable() {
        // The ability name must match exactly.
        return AbilityUtil.getInstance().abilities.contains("canSeeNewsFeed");
    }
}
