/*
 * Declares the app's settings as SettingObservable fields, each built from a value type, a string
 * key and a default value. The key constants name those settings; AppSettingsUtil overwrites the
 * ad interval, rating, cross-promo, upselling, promo-code login, tracking and guard-interval
 * fields with server values.
 */
package com.dradatro.android.common.viewmodel;

import com.dradatro.android.common.util.binding.SettingObservable;

public class AppSettings {
    /**
     * These strings are the keys passed to SettingObservable, so changing one makes a field
     * address a different setting than before.
     */
    public static final String NUMBER_APPLICATION_LAUNCH = "nAppLaunch";
    public static final String KEY_TERMS_AND_CONDITIONS_PAGE_DISPLAYED = "TermsAndConditionsPageDisplayed";
    public static final String KEY_VOICE_FEEDBACK_INITIAL_DOWNLOAD = "VoiceFeedbackInitialDownload";
    public static final String KEY_VOICE_FEEDBACK_UPDATE_AVAILABLE = "VoiceFeedbackUpdateAvailable";
    public static final String KEY_INITIAL_ONLINE_HISTORY_SYNC = "InitialOnlineHistorySync";
    public static final String KEY_INSTALLED_VERSION = "LastInstalledVersion";
    public static final String KEY_APP_START_COUNT = "appStartCount";
    public static final String KEY_FIRST_APP_START = "firstAppStart";
    public static final String KEY_AD_REQUEST_INTERVAL = "AdRequestInterval";
    public static final String KEY_ALLOW_APP_RATING = "AllowAppRating";
    public static final String KEY_ENABLE_CROSS_PROMO_SCREEN = "enableCrossPromoScreen";
    public static final String KEY_UPSELLING_AD_FREQUENCY_SESSION_COMPLETED = "upsellingAdFrequencySessionCompleted";
    public static final String KEY_LOGIN_REQUIRED_FOR_PROMO_CODE = "loginRequiredForPromoCode";
    public static final String KEY_COMPUWARE_TRACKING_ENABLED = "isCompuwareTrackingEnabled";
    public static final String KEY_USERS_ME_GUARD_INTERVAL = "usersMeRequestGuardInterval";
    public static final String KEY_WEATHER_CACHE_TIMEOUT = "weatherCacheTimeOut";
    public static final String KEY_PROMO_CODE = "promoCode";
    public static final String KEY_SHOW_GOLD_USER_DIALOG = "showGoldUserDialog";

    /**
     * Its key is written inline rather than as a constant, and its default is the empty string.
     */
    public SettingObservable<String> webservice_url = new SettingObservable<String>(
            String.class, "web_service_url", "");

    public SettingObservable<Integer> numberOfAppLaunches = new SettingObservable<Integer>(
            Integer.class, NUMBER_APPLICATION_LAUNCH, 0);

    public SettingObservable<Boolean> termsAndConditionsAccepted = new SettingObservable<Boolean>(
            Boolean.class, KEY_TERMS_AND_CONDITIONS_PAGE_DISPLAYED, false);

    /**
     * Start count and first start default to zero until something sets them.
     */
    public SettingObservable<Integer> appStartCount = new SettingObservable<Integer>(Integer.class, KEY_APP_START_COUNT, 0);

    public SettingObservable<Long> firstAppStart = new SettingObservable<Long>(Long.class, KEY_FIRST_APP_START, 0L);

    public SettingObservable<Boolean> voiceFeedbackInitialDownload = new SettingObservable<Boolean>(
            Boolean.class, KEY_VOICE_FEEDBACK_INITIAL_DOWNLOAD, false);

    public SettingObservable<Boolean> voiceFeedbackUpdateAvailable = new SettingObservable<Boolean>(
            Boolean.class, KEY_VOICE_FEEDBACK_UPDATE_AVAILABLE, false);

    public SettingObservable<Boolean> initialOnlineHistorySync = new SettingObservable<Boolean>(
            Boolean.class, KEY_INITIAL_ONLINE_HISTORY_SYNC, false);

    /**
     * Defaults to 60 until a server response replaces it; AppSettingsUtil sets this one even when
     * other server fields are absent.
     */
    public SettingObservable<Integer> adRequestInterval = new SettingObservable<Integer>(Integer.class, KEY_AD_REQUEST_INTERVAL, 60);

    /**
     * Also set unconditionally from the server's show-rate-dialog value.
     */
    public SettingObservable<Boolean> allowAppRating = new SettingObservable<Boolean>(Boolean.class, KEY_ALLOW_APP_RATING, true);

    public SettingObservable<Integer> installedVersion = new SettingObservable<Integer>(Integer.class, KEY_INSTALLED_VERSION, 0);

    public SettingObservable<Boolean> enableCrossPromoScreen = new SettingObservable<Boolean>(Boolean.class, KEY_ENABLE_CROSS_PROMO_SCREEN, true);

    /**
     * Only overwritten by the server when its value is non-null, like the cross-promo, promo-code
     * login, tracking and guard-interval settings.
     */
    public SettingObservable<Integer> upsellingAdFrequencySessionCompleted = new SettingObservable<Integer>(Integer.class, KEY_UPSELLING_AD_FREQUENCY_SESSION_COMPLETED, 0);

    public SettingObservable<Boolean> loginRequiredForPromoCode = new SettingObservable<Boolean>(Boolean.class, KEY_LOGIN_REQUIRED_FOR_PROMO_CODE, true);
    
    public SettingObservable<Boolean> isCompuwareTrackingEnabled = new SettingObservable<Boolean>(Boolean.class, KEY_COMPUWARE_TRACKING_ENABLED, true);

    /**
     * Not touched by AppSettingsUtil; defaults to true.
     */
    public SettingObservable<Boolean> showGoldUserDialog = new SettingObservable<Boolean>(Boolean.class, KEY_SHOW_GOLD_USER_DIALOG, true);
    
    /**
     * Default 30000, replaced only by a non-null server value.
     */
    public SettingObservable<Integer> usersMeRequestGuardInterval = new SettingObservable<Integer>(Integer.class, KEY_USERS_ME_GUARD_INTERVAL, 30000);
    
    /**
     * Stored under KEY_PROMO_CODE with an empty string default.
     */
    public SettingObservable<String> promoCode = new SettingObservable<String>(String.class, KEY_PROMO_CODE, "");

}
