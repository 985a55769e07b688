package com.dradatro.android.results.features.main.workoutstab.repo;

import androidx.mediarouter.app.MediaRouterThemeHelper;

import com.dradatro.android.results.settings.AppSettings;

public final class WorkoutSettingsRepo {
    public final AppSettings settings;

    // Bit 0 of the mask selects the default app settings instead of the given ones.
    public WorkoutSettingsRepo(AppSettings appSettings, int i) {
        // All other mask bits are ignored, and with bit 0 clear the given settings are kept even
        // when null.
        AppSettings appSettings2 = (i & 1) != 0 ? MediaRouterThemeHelper.f0() : appSettings;
        this.settings = appSettings2;
    }

}
