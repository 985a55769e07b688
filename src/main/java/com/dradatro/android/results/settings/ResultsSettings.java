/*
 * Gives static access to one AppSettings, built by the first getAppSettings call that finds the
 * field null.
 */
package com.dradatro.android.results.settings;

import com.dradatro.android.common.settings.Settings;

public class ResultsSettings extends Settings {
    public static AppSettings appSettings;

    public static AppSettings getAppSettings() {
        if (appSettings == null) {
            appSettings =  new AppSettings();
        }
        return appSettings;
    }
}
