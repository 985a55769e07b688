/*
 * Holds four keyed integer settings that record how often each promo origin was shown and on which
 * day of the year. They sit behind one shared, lazily created instance.
 * SevenDayTrialPromotionFragment writes them and SevenDayTrialRuleset reads them.
 */
package com.dradatro.android.results.features.upselling.sevendaytrial;

import com.dradatro.android.common.util.binding.SettingObservable;

public class SevenDayTrialSettings {
    private static volatile SevenDayTrialSettings instance;
    /**
     * Each setting defaults to 0, so a fresh state counts no showings and has a last day of 0,
     * which no DAY_OF_YEAR value equals, since those start at 1.
     */
    public SettingObservable<Integer> appStartShownCount =
            new SettingObservable(Integer.class, "KEY_PROMO_SCREEN_SHOWN_APP_START_COUNT", 0);
    public SettingObservable<Integer> afterWorkoutShownCount =
            new SettingObservable(Integer.class, "KEY_PROMO_SCREEN_SHOWN_AFTER_WORKOUT", 0);
    public SettingObservable<Integer> appStartLastDay =
            new SettingObservable(Integer.class, "KEY_PROMO_SCREEN_LAST_DAY_SHOWN_APP_START", 0);
    public SettingObservable<Integer> afterWorkoutLastDay =
            new SettingObservable(Integer.class, "KEY_PROMO_SCREEN_LAST_DAY_SHOWN_AFTER_WORKOUT", 0);

    SevenDayTrialSettings() {
    }

    public static SevenDayTrialSettings getInstance() {
        if (instance == null) {
            instance = new SevenDayTrialSettings();
        }
        return instance;
    }
}
