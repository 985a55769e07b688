/*
 * Declares the app-specific general settings as public SettingObservable fields, each built from a
 * value type, a key string and a default value, next to the key constants they use. Callers read
 * and write the fields directly. The only method, resetGeneralSettings, returns the two training
 * plan fields to their defaults and leaves every other field as it is.
 */
package com.dradatro.android.results.viewmodel;

import com.dradatro.android.common.util.binding.SettingObservable;
import com.dradatro.android.common.viewmodel.GeneralSettings;

public class ResultsGeneralSettings extends GeneralSettings {

    /**
     * The string value, not the constant name, is the key handed to each SettingObservable.
     * Renaming a constant keeps the key, while editing its string gives the setting a different
     * key.
     */
    public static final String KEY_USERS_ME_REFRESH_TIMESTAMP = "KEY_USERS_ME_REFRESH_TIMESTAMP";
    /**
     * The constant name says WARMUP but the string spells WARM_UP, and enableWarmup is built with
     * this exact string. A separate KEY_ENABLE_WARMUP with the value enable_warmup is declared in
     * ResultsSettingsViewModel.
     */
    public static final String KEY_ENABLE_WARMUP = "KEY_ENABLE_WARM_UP";
    /**
     * Unlike most keys here, this string and the one for KEY_DATA_LOCATION carry no KEY_ prefix.
     */
    public static final String KEY_WARMUP_SEEN = "WARMUP_SEEN";
    public static final String KEY_CURRENT_WORKOUT_ID = "KEY_CURRENT_WORKOUT_ID";
    public static final String KEY_TRAINING_PLAN_CURRENT_VERSION = "KEY_TRAINING_PLAN_CURRENT_VERSION";
    public static final String KEY_EXERCISE_CURRENT_VERSION = "KEY_EXERCISE_CURRENT_VERSION";
    public static final String KEY_STANDALONE_WORKOUT_CURRENT_VERSION = "KEY_STANDALONE_WORKOUT_CURRENT_VERSION";
    public static final String KEY_ASSESSMENT_TEST_CURRENT_VERSION = "KEY_ASSESSMENT_TEST_CURRENT_VERSION";
    public static final String KEY_NUTRITION_GUIDE_CURRENT_VERSION = "KEY_NUTRITION_GUIDE_CURRENT_VERSION";
    /**
     * Backs activeTrainingPlanStatusId: the constant says SELECTED while the field says active. In
     * the same way, KEY_SELECTED_TRAINING_PLAN_ID backs activeTrainingPlanId.
     */
    public static final String KEY_SELECTED_TRAINING_PLAN_STATUS_ID = "KEY_SELECTED_TRAINING_PLAN_STATUS_ID";
    public static final String KEY_SELECTED_TRAINING_PLAN_ID = "KEY_SELECTED_TRAINING_PLAN_ID";
    public static final String KEY_LAST_PUSH_WOOSH_TRAINING_PLAN_STATUS = "KEY_LAST_PUSH_WOOSH_TRAINING_PLAN_STATUS";
    public static final String KEY_CURRENT_PUSH_WOOSH_TRAINING_PLAN_STATUS = "KEY_CURRENT_PUSH_WOOSH_TRAINING_PLAN_STATUS";
    public static final String KEY_VIEWED_EXERCISES = "KEY_VIEWED_EXERCISES";
    public static final String KEY_ASSESSMENT_TEST_SCHEDULE_TIME = "KEY_ASSESSMENT_TEST_SCHEDULE_TIME";
    public static final String KEY_PREMIUM_DISCOUNT_AVAILABLE_UNTIL = "KEY_PREMIUM_DISCOUNT_AVAILABLE_UNTIL";
    public static final String KEY_RISKS_DISCLAIMER_SHOWN = "KEY_RISKS_DISCLAIMER_SHOWN";
    public static final String KEY_REGISTRATION_CONVERSION_TRACKING_SESSION_START_TIME = "KEY_REGISTRATION_CONVERSION_TRACKING_SESSION_START_TIME";
    public static final String KEY_IS_APP_IN_FOREGROUND = "KEY_IS_APP_IN_FOREGROUND";
    public static final String KEY_DATA_LOCATION = "DATA_LOCATION";
    public static final String KEY_SPEEDY_ASSESSMENT_TEST = "KEY_SPEEDY_ASSESSMENT_TEST";
    public static final String KEY_SPEEDY_STRETCHING = "KEY_SPEEDY_STRETCHING";
    public static final String KEY_SYNC_TO_GOOGLE_FIT = "KEY_SYNC_TO_GOOGLE_FIT";
    public static final String KEY_QUOTES_DOWNLOADED = "KEY_QUOTES_DOWNLOADED";
    public static final String KEY_VOICE_COACH_LANGUAGE_PACK_AVAILABLE_SHOWN = "KEY_VOICE_COACH_LANGUAGE_PACK_AVAILABLE_SHOWN";
    public static final String KEY_NUMBER_OF_WEEKS_IN_TP = "KEY_NUMBER_OF_WEEKS_IN_TP";
    public static final String KEY_PUSH_WOOSH_TOASTS_ENABLED = "KEY_PUSH_WOOSH_TOASTS_ENABLED";
    /**
     * Private, so only this class can reach it; it backs workoutNotRestricted.
     */
    private static final String KEY_WORKOUT_NOT_RESTRICTED = "KEY_WORKOUT_NOT_RESTRICTED";

    /**
     * Defaults to true, the only Boolean setting in this class that starts enabled.
     */
    public SettingObservable<Boolean> enableWarmup = new SettingObservable<Boolean>(Boolean.class, KEY_ENABLE_WARMUP, true);

    public SettingObservable<Boolean> warmUpSeen = new SettingObservable<Boolean>(Boolean.class, KEY_WARMUP_SEEN, false);

    public SettingObservable<Long> currentWorkoutId = new SettingObservable<Long>(Long.class, KEY_CURRENT_WORKOUT_ID, 0L);

    /**
     * The five content version counters, from this one through nutritionGuideCurrentVersion, all
     * default to 0.
     */
    public SettingObservable<Integer> trainingPlanCurrentVersion = new SettingObservable<Integer>(Integer.class, KEY_TRAINING_PLAN_CURRENT_VERSION, 0);

    public SettingObservable<Integer> exerciseCurrentVersion = new SettingObservable<Integer>(Integer.class, KEY_EXERCISE_CURRENT_VERSION, 0);

    public SettingObservable<Integer> standaloneWorkoutCurrentVersion = new SettingObservable<Integer>(Integer.class, KEY_STANDALONE_WORKOUT_CURRENT_VERSION, 0);

    public SettingObservable<Integer> assessmentTestCurrentVersion = new SettingObservable<Integer>(Integer.class, KEY_ASSESSMENT_TEST_CURRENT_VERSION, 0);

    public SettingObservable<Integer> nutritionGuideCurrentVersion = new SettingObservable<Integer>(Integer.class, KEY_NUTRITION_GUIDE_CURRENT_VERSION, 0);

    /**
     * Defaults to the empty string, and resetGeneralSettings sets it back to that.
     */
    public SettingObservable<String> activeTrainingPlanStatusId = new SettingObservable<String>(String.class, KEY_SELECTED_TRAINING_PLAN_STATUS_ID, "");

    public SettingObservable<String> lastPushWooshTrainingPlanStatus = new SettingObservable<String>(String.class, KEY_LAST_PUSH_WOOSH_TRAINING_PLAN_STATUS, "");
    public SettingObservable<String> currentPushWooshTrainingPlanStatus = new SettingObservable<String>(String.class, KEY_CURRENT_PUSH_WOOSH_TRAINING_PLAN_STATUS, "");

    /**
     * Unlike the other String settings, this one defaults to a non-empty plan id. After
     * resetGeneralSettings it holds body_transformation_12_weeks-version_1, not an empty string.
     */
    public SettingObservable<String> activeTrainingPlanId = new SettingObservable<String>(String.class, KEY_SELECTED_TRAINING_PLAN_ID, "body_transformation_12_weeks-version_1");

    /**
     * Kept as a single String rather than a collection, defaulting to empty.
     */
    public SettingObservable<String> viewedExercises = new SettingObservable<String>(String.class, KEY_VIEWED_EXERCISES, "");

    public SettingObservable<Long> assessmentTestScheduleTime = new SettingObservable<Long>(Long.class, KEY_ASSESSMENT_TEST_SCHEDULE_TIME, 0L);

    public SettingObservable<Boolean> risksDisclaimerShown = new SettingObservable<Boolean>(Boolean.class, KEY_RISKS_DISCLAIMER_SHOWN, false);

    /**
     * The lowercase-l literal 0l is the same long zero as 0L.
     */
    public SettingObservable<Long> premiumDiscountAvailableUntil = new SettingObservable<Long>(Long.class, KEY_PREMIUM_DISCOUNT_AVAILABLE_UNTIL, 0l);

    /**
     * The field name says Conversation and Timeout while its key says CONVERSION and
     * SESSION_START_TIME, so code must refer to it by the field name exactly as written.
     */
    public SettingObservable<Long> registrationConversationTrackingSessionTimeoutStartTime = new SettingObservable<Long>(Long.class, KEY_REGISTRATION_CONVERSION_TRACKING_SESSION_START_TIME, 0l);

    public SettingObservable<Boolean> isAppInForeground = new SettingObservable<Boolean>(Boolean.class, KEY_IS_APP_IN_FOREGROUND, false);

    public SettingObservable<Long> usersMeRefreshTimestamp = new SettingObservable<Long>(Long.class, KEY_USERS_ME_REFRESH_TIMESTAMP, 0L);

    public SettingObservable<Boolean> speedyAssessmentTest = new SettingObservable<Boolean>(Boolean.class, KEY_SPEEDY_ASSESSMENT_TEST, false);

    public SettingObservable<Boolean> speedyStretching = new SettingObservable<Boolean>(Boolean.class, KEY_SPEEDY_STRETCHING, false);

    public SettingObservable<Boolean> quotesDownloaded = new SettingObservable<Boolean>(Boolean.class, KEY_QUOTES_DOWNLOADED, false);

    public SettingObservable<Boolean> voiceCoachLanguagePackAvailableShown = new SettingObservable<Boolean>(Boolean.class, KEY_VOICE_COACH_LANGUAGE_PACK_AVAILABLE_SHOWN, false);

    /**
     * Defaults to 12 rather than 0, unlike the Integer version counters above.
     */
    public SettingObservable<Integer> noOfWeeksInTp = new SettingObservable<Integer>(Integer.class, KEY_NUMBER_OF_WEEKS_IN_TP, 12);

    public SettingObservable<Boolean> pushWooshToastsEnabled = new SettingObservable<Boolean>(Boolean.class, KEY_PUSH_WOOSH_TOASTS_ENABLED, false);

    public SettingObservable<Boolean> workoutNotRestricted = new SettingObservable<Boolean>(Boolean.class, KEY_WORKOUT_NOT_RESTRICTED, false);

    /**
     * Restores only activeTrainingPlanStatusId and activeTrainingPlanId. For example, a stored
     * plan id of any other value becomes body_transformation_12_weeks-version_1 and the status id
     * becomes empty, while warmUpSeen and every other field, including the timestamps and version
     * counters, keep their current values.
     */
    public void resetGeneralSettings() {
        activeTrainingPlanStatusId.restoreDefaultValue();
        activeTrainingPlanId.restoreDefaultValue();
    }
}
