package com.dradatro.android.results.purchase.sevendaytrial;

import com.dradatro.android.common.util.binding.SettingObservable;

public class SevenDayTrialSettings {
    public static volatile SevenDayTrialSettings instance;
    /**
     * Each setting has its key and default 0. A day of 0 means never shown, since day-of-year
     * starts at 1.
     */
    public SettingObservable<Integer> afterWorkoutLastShownDay = new SettingObservable<>(Integer.class, "KEY_PROMO_SCREEN_LAST_DAY_SHOWN_AFTER_WORKOUT", 0, null);
    public SettingObservable<Integer> afterWorkoutShownCount = new SettingObservable<>(Integer.class, "KEY_PROMO_SCREEN_SHOWN_AFTER_WORKOUT", 0, null);
    public SettingObservable<Integer> appStartLastShownDay = new SettingObservable<>(Integer.class, "KEY_PROMO_SCREEN_LAST_DAY_SHOWN_APP_START", 0, null);
    public SettingObservable<Integer> appStartShownCount = new SettingObservable<>(Integer.class, "KEY_PROMO_SCREEN_SHOWN_APP_START_COUNT", 0, null);

    public static SevenDayTrialSettings getInstance() {
        if (instance == null) {
            instance = new SevenDayTrialSettings();
        }
        return instance;
    }
}
