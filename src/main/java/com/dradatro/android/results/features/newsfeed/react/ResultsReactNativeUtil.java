/*
 * Static entry points for the React Native bundle, all using the webservice base URL and the fixed
 * version string "2.10". They open the RNA chooser screen, force an update, build a config bound
 * to given callbacks, or update only when the stored check state calls for it.
 */
package com.dradatro.android.results.features.newsfeed.react;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dradatro.android.common.settings.Settings;
import com.dradatro.android.common.util.WebserviceUtils;
import com.dradatro.android.common.util.react.CommonReactNativeConfig;
import com.dradatro.android.common.util.react.ReactNativeUtil;
import com.dradatro.android.content.react.DradatroReactNativeCallbacks;
import com.dradatro.android.content.react.DradatroReactNativeConfig;
import com.dradatro.android.content.rna.ChooseRnaActivity;

public class ResultsReactNativeUtil extends ReactNativeUtil {
    public static void startReactNativeChooser(Context context) {
        context.startActivity(ChooseRnaActivity.createIntent(context, ReactNativeUtil.createWebserviceConfig(context, WebserviceUtils.getBaseUrl(), "2.10")));
    }

    public static void startReactNative(Context context) {
        ReactNativeUtil.updateRna(context, WebserviceUtils.getBaseUrl(), "2.10");
    }

    public static DradatroReactNativeConfig createConfig(Context context, DradatroReactNativeCallbacks callbacks) {
        WebserviceUtils.getBaseUrl();
        CommonReactNativeConfig ResultsReactNativeConfig = new ResultsReactNativeConfig(context, "2.10");
        // The returned config carries the given callbacks in its callbacks field.
        ResultsReactNativeConfig.callbacks = callbacks;
        return ResultsReactNativeConfig;
    }

    public static void checkForUpdates(Context context) {
        String baseUrl = WebserviceUtils.getBaseUrl();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // A missing timestamp and a missing major version both read as 0, so a first run always
        // updates.
        long j = defaultSharedPreferences.getLong("lastRNACheckTimestamp", 0);
        int i = defaultSharedPreferences.getInt("lastRNAMajorVersion", 0);
        long intValue = (long) Settings.getAppSettings().rnaUpdateInterval.get().intValue();
        // update if never checked, the major version differs or the check interval has passed
        boolean z = j == 0 || ((long) 11) != ((long) i) || j + intValue < System.currentTimeMillis();
        if (z) {
            ReactNativeUtil.updateRna(context, baseUrl, "2.10");
        }
    }
}
