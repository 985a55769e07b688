/*
 * Holds the tour's stored settings as SettingObservable fields: the achievement and fitness level
 * selections, which default to null, and a tour-shown flag, which defaults to false. The settings
 * are shared through one lazily created instance.
 */
package com.dradatro.android.results.features.appstarttour;

import com.dradatro.android.common.util.binding.SettingObservable;

public class AppStartTourSettings {
    private static volatile AppStartTourSettings instance = null;
    public SettingObservable<String> achievementSelection = new SettingObservable(String.class, "key_achievment_selection", null);
    public SettingObservable<String> fitnessLevelSelection = new SettingObservable(String.class, "key_fitness_level_selection", null);
    public SettingObservable<Boolean> welcomeTourShown = new SettingObservable(Boolean.class, "KEY_WELCOME_TOUR_ALREADY_SHOWN", Boolean.valueOf(false));

    AppStartTourSettings() {
    }

    public static AppStartTourSettings getInstance() {
        // The instance is created on the first request and reused by every later call.
        if (instance == null) {
            instance = new AppStartTourSettings();
        }
        return instance;
    }
}
