/*
 * Schedules and starts updates of the React Native bundle and opens the bundle chooser.
 * updateRnaIfDue compares the stored check time and major version in default shared preferences
 * against the configured interval. When a check is due, performRnaUpdate records a new timestamp
 * and version 14 and starts RnaUpdateService. updateRna skips the due check, but both update paths
 * still need the canSeeNewsFeed ability and a logged-in user. openRna builds a webservice config
 * carrying the user's token and passes it to the chooser activity.
 */
package com.dradatro.android.results.features.newsfeed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dradatro.android.common.settings.Settings;
import com.dradatro.android.common.util.WebserviceUtils;
import com.dradatro.android.content.net.RtWebserviceConfig;
import com.dradatro.android.content.react.ReactBaseConfigurationProvider;
import com.dradatro.android.content.rna.ChooseRnaActivity;
import com.dradatro.android.content.rna.RnaUpdateService;
import com.dradatro.android.user.User;
import com.dradatro.android.user.model.AbilityUtil;
import com.dradatro.android.user.model.DeviceAccountHandler;
import com.dradatro.android.util.StringUtil;
import com.dradatro.android.voicefeedback.R;

public class ReactNativeUtil {
    /**
     * Collects the package name, flavor string, trimmed version and a token. The token is the
     * user's own, or the device account's when the user has none.
     */
    private static RtWebserviceConfig buildWebserviceConfig(Context context, String baseUrl, String appVersion) {
        String packageName = context.getPackageName();
        String string = context.getString(R.string.flavor_secret);
        User user = User.current();
        // fall back to the device account token when the user has none
        String token = (!StringUtil.isNullOrEmpty(user.accessToken.get())) ? user.accessToken.get() : DeviceAccountHandler.getInstance(context).getAccessToken();
        // Everything from the first @ is dropped, so "2.11@beta" becomes "2.11", while a version
        // without @ is unchanged.
        if (appVersion.contains("@")) {
            appVersion = appVersion.substring(0, appVersion.indexOf("@"));
        }
        return RtWebserviceConfig.create(baseUrl, packageName, appVersion, string, token);
    }

    public static void updateRna(Context context) {
        performRnaUpdate(context, WebserviceUtils.getBaseUrl(), "2.11");
    }

    public static void openRna(Context context) {
        context.startActivity(ChooseRnaActivity.createIntent(context, buildWebserviceConfig(context, WebserviceUtils.getBaseUrl(), "2.11")));
    }

    private static void performRnaUpdate(Context context, String str, String str2) {
        // Returns before touching preferences, so the stored timestamp only advances when the
        // service is started.
        if (!AbilityUtil.getInstance().abilities.contains("canSeeNewsFeed")) {
            return;
        }
        if (!User.current().isLoggedIn()) {
            return;
        }
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        defaultSharedPreferences.edit().putLong("lastRNACheckTimestamp", System.currentTimeMillis()).apply();
        // Storing 14 lets updateRnaIfDue's version test pass until the interval runs out.
        defaultSharedPreferences.edit().putInt("lastRNAMajorVersion", 14).apply();
        buildWebserviceConfig(context, str, str2);
        RnaUpdateService.start(context);
    }

    public static ReactBaseConfigurationProvider createConfigurationProvider(final Application application) {
        // The provider just returns the given application and reports isEnabled as false.
        return new ReactBaseConfigurationProvider() {
            @Override
            public Application getApplication() {
                return application;
            }

            @Override
            public boolean isEnabled() {
                return false;
            }
        };
    }

    public static void init() {
    }

    public static void updateRnaIfDue(Context context) {
        boolean z;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        long j = defaultSharedPreferences.getLong("lastRNACheckTimestamp", 0);
        int i = defaultSharedPreferences.getInt("lastRNAMajorVersion", 0);
        // The interval is added to millisecond timestamps below, so it counts in milliseconds.
        long intValue = Settings.getInstance().rnaCheckInterval.get().intValue();
        // Due when no check was ever stored, the stored major version differs from 14, or the
        // interval has passed. Example: a last check at 1000 with interval 500 is due from time
        // 1501 on.
        if (j == 0 || i != 14 || j + intValue < System.currentTimeMillis()) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            performRnaUpdate(context, WebserviceUtils.getBaseUrl(), "2.11");
        }
    }

    public static boolean isNewsFeedEnabled() {
        // The same ability test that gates performRnaUpdate.
        return AbilityUtil.getInstance().abilities.contains("canSeeNewsFeed");
    }
}
