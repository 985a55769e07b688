/*
 * Lazily created shared holder for the welcome-tour-shown setting, which defaults to false;
 * AppStartTourInteractor sets it to true when the tour ends or is skipped.
 */
package com.dradatro.android.results.appstarttour;

import com.dradatro.android.common.util.binding.SettingObservable;

public class AppStartTourSettings {
    private static volatile AppStartTourSettings instance;
    public SettingObservable<Boolean> welcomeTourShown = new SettingObservable<>(Boolean.class, "KEY_WELCOME_TOUR_ALREADY_SHOWN", Boolean.valueOf(false));

    AppStartTourSettings() {
    }

    public static AppStartTourSettings getInstance() {
        if (instance == null) {
            instance = new AppStartTourSettings();
        }
        return instance;
    }
}
