/*
 * Lazily created singleton holding the smartwatchUsed setting, stored under that key with a
 * default of false. WearModule sets it to true.
 */
package com.dradatro.android.results.features.wear;

import com.dradatro.android.common.util.binding.SettingObservable;

public final class WearSettings {
    public static volatile WearSettings instance;
    public SettingObservable<Boolean> smartwatchUsed = new SettingObservable<>(Boolean.class, "smartwatchUsed", false, null);

    public static WearSettings getInstance() {
        if (instance == null) {
            instance = new WearSettings();
        }
        return instance;
    }
}
