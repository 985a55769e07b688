/*
 * Dagger Factory for AppSettings: each get() asks the module again, caches nothing, and rejects a
 * null result.
 */
package com.dradatro.android.results.di;

import com.dradatro.android.results.settings.AppSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SettingsModule_ProvideAppSettingsFactory implements Factory<AppSettings> {
    public final SettingsModule module;

    public SettingsModule_ProvideAppSettingsFactory(SettingsModule module) {
        this.module = module;
    }

    @Override
    public AppSettings get() {
        AppSettings settings = module.getAppSettings();
        // A null from the module throws a NullPointerException with this message instead of being
        // injected.
        Preconditions.checkNotNull(settings, "Cannot return null from a non-@Nullable @Provides method");
        return settings;
    }
}
