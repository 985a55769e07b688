/*
 * Connects the results app to the shared React Native utilities using one content version string,
 * 2.8.1, and the current web service domain. createConfig attaches the callbacks to a new config,
 * and the open methods fetch content or start the chooser screen. checkForUpdate fetches only when
 * its stored check data is stale.
 */
package com.dradatro.android.results.util.react;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;

import com.dradatro.android.common.settings.Settings;
import com.dradatro.android.common.util.WebserviceUtils;
import com.dradatro.android.common.util.react.ReactNativeUtil;
import com.dradatro.android.content.rna.ChooseRnaActivity;

public class ResultsReactNativeUtil extends ReactNativeUtil {
    public static ResultsReactNativeConfig createConfig(Application application, ResultsReactNativeCallbacks resultsReactNativeCallbacks) {
        WebserviceUtils.getWebserviceDomain();
        ResultsReactNativeConfig resultsReactNativeConfig = new ResultsReactNativeConfig(application, "2.8.1");
        resultsReactNativeConfig.callbacks = resultsReactNativeCallbacks;
        return resultsReactNativeConfig;
    }

    public static void openReactNative(FragmentActivity context) {
        ReactNativeUtil.fetchContent(context, WebserviceUtils.getWebserviceDomain(), "2.8.1");
    }

    public static void openChooseRna(FragmentActivity context) {
        context.startActivity(ChooseRnaActivity.createIntent(context, ReactNativeUtil.getContentConfig(context, WebserviceUtils.getWebserviceDomain(), "2.8.1")));
    }

    public static void checkForUpdate(Context context) {
        String domain = WebserviceUtils.getWebserviceDomain();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        long lastCheck = prefs.getLong("lastRNACheckTimestamp", 0L);
        int lastCheckAppVersion = prefs.getInt("lastRNAMajorVersion", 0);
        // The interval is added to millisecond timestamps, so it is read as milliseconds.
        long interval = Settings.getInstance().rnaCheckInterval.get().intValue();
        boolean update = true;
        // The fetch is skipped only when an earlier check is recorded, the stored major version is
        // 11 and the interval has not yet passed. Example: with lastCheck 1000 and interval 500,
        // at time 1400 the sum 1500 is not before it, so there is no fetch; at 1600 it fetches. A
        // zero or missing timestamp always fetches.
        if (lastCheck != 0 && lastCheckAppVersion == 11 && lastCheck + interval >= System.currentTimeMillis()) {
            update = false;
        }
        if (update) {
            ReactNativeUtil.fetchContent(context, domain, "2.8.1");
        }
    }
}
