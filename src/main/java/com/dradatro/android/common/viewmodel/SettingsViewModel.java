/*
 * Collects the string keys of the settings screen entries and holds references to the general,
 * user, app and voice-feedback settings objects. getGeneralSettings returns its field as it is,
 * while getUserSettings creates a User on its first call. The app and voice-feedback accessors
 * never return their fields: they throw in a developer configuration and otherwise return null,
 * and setAppSettings does not store its argument.
 */
package com.dradatro.android.common.viewmodel;

import com.dradatro.android.common.ApplicationStatus;

/**
 * Settings for the given application.
 */
public class SettingsViewModel
{
    // General Settings
    public static final String KEY_GENERAL_SETTINGS = "GeneralSettings";
    // User settings
    public static final String KEY_USER_PROFILE = "UserProfile";
    public static final String KEY_USER_DATA = "userData";
    // App settings
    public static final String KEY_GO_TO_SHOP = "shop";
    public static final String KEY_PROMO_CODE = "promocode";
    public static final String KEY_INVITE_FRIEND = "invite";
    public static final String KEY_SUPPORT = "support";
    // Voice settings
    public static final String KEY_VOICE_FEEDBACK = "voiceFeedbackSettings";
    // About
    public static final String KEY_ABOUT = "about";
    // FAQ or Beta Checklist
    public static final String KEY_ABOUT_FAQ = "about_faq";
    public static final String KEY_LIKE_BUTTON = "like_button";
    public static final String KEY_ABOUT_DRADATRO = "about_dradatro";
    public static final String KEY_FEEDBACK_RT = "feedback";
    public static final String KEY_VIDEO = "dradatroFitnessVideos";
    public static final String KEY_MORE_DRADATRO_APPS = "MoreApps";
    public static final String KEY_PARTNERS = "partners";
    public static final String KEY_RATE_US = "rate_us";
    public static final String KEY_FOLLOW_GPLUS = "followGplus";
    public static final String KEY_FOLLOW_TWITTER = "followTwitter";
    public static final String KEY_FAQ_TOUR = "FaqTour";
    public static final String KEY_LICENSE = "license";
    public static final String KEY_WHATS_NEW_TOUR = "ShowWhatsNewTour";
    public static final String KEY_LOGIN = "login";
    public static final String KEY_UNITS = "Units";
    public static final String KEY_SOCIAL_NETWORK_ACCOUNTS = "social_network_accounts";


    /**
     * Protected so subclasses can fill them; none of the four is initialised in this class, so
     * each is null until assigned.
     */
    protected AppSettings appSettings;
    protected GeneralSettings generalSettings;
    protected User userSettings;
    protected VoiceFeedbackSettings voiceFeedbackSettings;

    public GeneralSettings getGeneralSettings()
    {
        return generalSettings;
    }

    /**
     * Creates the User on the first call and returns that same object afterwards, so callers share
     * one instance until userSettings is replaced.
     */
    public User getUserSettings()
    {
        if (userSettings == null)
        {
            userSettings = new User();
        }
        return userSettings;
    }

    public VoiceFeedbackSettings getVoiceFeedbackSettings()
    {
        // The configuration is read from the ApplicationStatus singleton on every call; in a
        // developer build the exception stops any caller at once, while in other builds the caller
        // receives null.
        if (ApplicationStatus.getInstance().getConfiguration().isDeveloperVersion())
        {
            throw new RuntimeException("Dont call me :(");
        }
        return null;
    }

    public AppSettings getAppSettings()
    {
        if (ApplicationStatus.getInstance().getConfiguration().isDeveloperVersion())
        {
            throw new RuntimeException("Dont call me :(");
        }
        return null;
    }

    /**
     * The argument is discarded, so appSettings keeps whatever value it had before the call.
     */
    public void setAppSettings(AppSettings appSettings)
    {
        if (ApplicationStatus.getInstance().getConfiguration().isDeveloperVersion())
        {
            throw new RuntimeException("Dont call me :(");
        }
    }
}
