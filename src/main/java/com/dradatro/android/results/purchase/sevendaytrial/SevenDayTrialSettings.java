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
    /**
     * The trial's start and end times (0 = none) and whether its offer and reminder were shown;
     * UserProfileFragment resets them on logout.
     */
    public SettingObservable<Long> trialStartedAt = new SettingObservable<>(Long.class, "KEY_TRIAL_STARTED_AT", 0L, null);
    public SettingObservable<Long> trialEndedAt = new SettingObservable<>(Long.class, "KEY_TRIAL_ENDED_AT", 0L, null);
    public SettingObservable<Boolean> trialOfferShown = new SettingObservable<>(Boolean.class, "KEY_TRIAL_OFFER_SHOWN", false, null);
    public SettingObservable<Boolean> trialReminderShown = new SettingObservable<>(Boolean.class, "KEY_TRIAL_REMINDER_SHOWN", false, null);

    public static SevenDayTrialSettings getInstance() {
        if (instance == null) {
            instance = new SevenDayTrialSettings();
        }
        return instance;
    }
}
