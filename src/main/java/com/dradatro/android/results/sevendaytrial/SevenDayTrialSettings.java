/*
 * Holds four keyed integer settings that the promotion logic reads and writes: for each origin,
 * the number of showings and the day of year of the last one. A single lazily created instance
 * serves both the ruleset and the promotion fragment.
 */
package com.dradatro.android.results.sevendaytrial;

import com.dradatro.android.common.util.binding.SettingObservable;

public class SevenDayTrialSettings {
    private static volatile SevenDayTrialSettings instance;
    public SettingObservable<Integer> appStartShownCount = new SettingObservable<>(Integer.class, "KEY_PROMO_SCREEN_SHOWN_APP_START_COUNT", 0);
    public SettingObservable<Integer> afterWorkoutShownCount = new SettingObservable<>(Integer.class, "KEY_PROMO_SCREEN_SHOWN_AFTER_WORKOUT", 0);
    /**
     * A default of 0 never equals a real day of year (1 to 366), so the day check never blocks the
     * first showing.
     */
    public SettingObservable<Integer> lastAppStartShownDay = new SettingObservable<>(Integer.class, "KEY_PROMO_SCREEN_LAST_DAY_SHOWN_APP_START", 0);
    public SettingObservable<Integer> lastAfterWorkoutShownDay = new SettingObservable<>(Integer.class, "KEY_PROMO_SCREEN_LAST_DAY_SHOWN_AFTER_WORKOUT", 0);

    SevenDayTrialSettings() {
    }

    public static SevenDayTrialSettings getInstance() {
        if (instance == null) {
            instance = new SevenDayTrialSettings();
        }
        return instance;
    }
}
