package com.dradatro.android.results.features.main.workoutstab.repo;


import com.dradatro.android.results.settings.AppSettings;
import com.dradatro.android.results.settings.ResultsSettings;

public final class WorkoutSettingsRepo {
    public final AppSettings settings;

    // Bit 0 of the mask selects the default app settings instead of the given ones.
    public WorkoutSettingsRepo(AppSettings appSettings, int defaultsMask) {
        // All other mask bits are ignored, and with bit 0 clear the given settings are kept even
        // when null.
        this.settings = (defaultsMask & 1) != 0 ? ResultsSettings.getAppSettings() : appSettings;
    }

}
