/*
 * Supplies app settings by returning whatever ResultsSettings.getAppSettings() gives, with no
 * caching or null check.
 */
package com.dradatro.android.results.di;

import com.dradatro.android.results.settings.AppSettings;
import com.dradatro.android.results.settings.ResultsSettings;

public final class SettingsModule {

    public final AppSettings getAppSettings() {
        return ResultsSettings.getAppSettings();
    }
}
