package com.dradatro.android.results.settings;

import com.dradatro.android.common.util.binding.SettingObservable;

/**
 * The training-plan values of AppSettings as one settings group: setToDefaultValue resets them all
 * (on logout, and when the main screen is destroyed).
 */
public class TrainingPlanSetting {
    private final SettingObservable<?>[] settings;

    public TrainingPlanSetting(SettingObservable<?>... settings) {
        this.settings = settings;
    }

    public void setToDefaultValue() {
        for (SettingObservable<?> setting : settings) {
            setting.resetToDefault();
        }
    }
}
