/*
 * Process-wide, lazily created holder for wear preferences. It exposes a setting observable, keyed
 * "smartwatchUsed" and defaulting to false, for whether a smartwatch is used.
 */
package com.dradatro.android.results.modules.wear;

import com.dradatro.android.common.util.binding.SettingObservable;

public final class WearSettings {

    private static volatile WearSettings instance;
    public SettingObservable<Boolean> smartwatchUsed;

    private WearSettings() {
        smartwatchUsed = new SettingObservable(Boolean.class, "smartwatchUsed", Boolean.valueOf(false));
    }

    public static WearSettings getInstance() {
        if (instance == null) {
            instance = new WearSettings();
        }
        return instance;
    }
}
