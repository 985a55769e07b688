/*
 * Declares the string keys of general settings and one public SettingObservable field per setting,
 * each built from the Class of its value type, one key constant and a default of that type.
 * Callers use these public fields directly, since the class has no methods and no constructor of
 * its own, so each new instance creates a fresh set of observables. The prefix constants have no
 * field here; each is the start of a longer key.
 */
package com.dradatro.android.common.viewmodel;

import com.dradatro.android.common.util.binding.SettingObservable;

/**
 * Holds data that needs to be remembered across different app starts/sessions.
 */
public class GeneralSettings
{
    /**
     * The keys are public so code outside the class can name the same settings, and each value
     * must stay unique, since two fields given the same key could not be told apart by it.
     */
    public static final String KEY_ONLINE = "Online";
    /**
     * Only this key is private, so other classes reach this value only through the
     * useDradatroMusic field.
     */
    private static final String KEY_USE_DRADATRO_MUSIC = "useDradatroMusic";
    /**
     * Field names do not always match key names: loginTracked uses KEY_LOGIN, whose value is
     * "LoginTracked", and appRatingRatedVersionCode uses KEY_APP_RATING_RATED_VERSION.
     */
    public static final String KEY_LOGIN = "LoginTracked";
    public static final String KEY_LOGIN_SKIP = "SkipLoginTracked";
    public static final String KEY_AUTO_SHARE_FACEBOOK = "AutoShareFacebook";
    public static final String KEY_AUTO_SHARE_TWITTER = "AutoShareTwitter";
    public static final String KEY_APP_INVITES_COMPLETED = "AppInvitesCompleted";
    public static final String KEY_APP_INVITES_USERS = "AppInvitesUsers";
    public static final String KEY_APP_RATING_RATED_VERSION = "AppRatingRatedVersion";
    public static final String KEY_APP_RATING_TIMESTAMP = "AppRatingTimestamp";
    public static final String KEY_APP_RATING_ENABLED = "AppRatingEnabled";
    public static final String KEY_APP_RATING_LAST_DISPLAY_TIME = "AppRatingLastDisplayTime";
    public static final String KEY_FACEBOOK_INVITE_ENABLED = "FacebookInviteEnabled";
    public static final String KEY_FACEBOOK_SDK_UPGRADED = "FacebookSdkUpgraded";
    public static final String KEY_AUTO_UPLOAD = "AutoUpload";
    public static final String KEY_VERSION_CODE = "VersionCode";
    public static final String KEY_IS_UPGRADE = "IsUpgrade";
    public static final String KEY_WS_ACCESS_TOKEN = "WebServiceAccessToken";
    /**
     * Java strings compare case-sensitively, so this lower-case key "isAppInForeground" and
     * "IsAppInForeground" would be two different keys; keep the exact spelling when changing it.
     */
    public static final String KEY_IS_APP_IN_FOREGROUND = "isAppInForeground";
    public static final String KEY_HAS_SEEN_WELCOME_TOUR = "HasSeenWelcomeTour";
    public static final String KEY_FORCE_FB_LOGIN = "ForceFbLogin";
    public static final String KEY_HAS_SEEN_LIVE_TRACKING = "HasSeenLiveTracking";
    public static final String KEY_LAST_SEEN_WHATS_NEW_VERSION = "LastSeenWhatsNewVersion";
    public static final String KEY_PLAYLIST_ID = "PlaylistId";
    public static final String KEY_PLAYLIST_NAME = "PlaylistName";
    public static final String KEY_PLAYLIST_ARTWORK_URI = "PlaylistArtworkUri";

    /**
     * This constant lacks the KEY_ prefix of its neighbours but is used the same way, as the key
     * of isFirstViewAfterLogin.
     */
    public static final String IS_FIRST_VIEW_AFTER_LOGIN = "IsFirstViewAfterLogin";
    public static final String KEY_PENDING_STORY_RUN_DOWNLOAD = "PendingStoryRun";
    /**
     * Each prefix ends in a dot so that a suffix appended to it yields a separate key, for example
     * PREFIX_STORY_RUN_USAGES plus "5" gives "StoryRunUsage.5", which cannot collide with the
     * plain "PendingStoryRun" key.
     */
    public static final String PREFIX_STATISTIC_SPORT_TYPE_SELECTED = "StatisticSportTypeSelected.";
    public static final String PREFIX_HISTORY_SPORT_TYPE_SELECTED = "HistorySportTypeSelected.";
    public static final String PREFIX_STORY_RUN_USAGES = "StoryRunUsage.";
    public static final String PREFIX_SHARE_APP_USAGES = "ShareAppUsage.";

    /**
     * The default must box to the generic type; Boolean.valueOf(true) and a bare true used on
     * other lines are equivalent, because autoboxing compiles to the same valueOf call.
     */
    public SettingObservable<Boolean> isOnline = new SettingObservable<Boolean>(Boolean.class, KEY_ONLINE, Boolean.valueOf(true));
    public SettingObservable<Boolean> autoUpload = new SettingObservable<Boolean>(Boolean.class, KEY_AUTO_UPLOAD, Boolean.valueOf(true));
    public SettingObservable<Long> appRatingTimestamp = new SettingObservable<Long>(Long.class, KEY_APP_RATING_TIMESTAMP, Long.valueOf(0));
    public SettingObservable<Boolean> appRatingEnabled = new SettingObservable<Boolean>(Boolean.class, KEY_APP_RATING_ENABLED, true);
    /**
     * The L suffix is needed because an int literal such as 0 cannot box to Long, so the
     * constructor call would not compile for a Long observable.
     */
    public SettingObservable<Long> appRatingLastDisplayTime = new SettingObservable<Long>(Long.class, KEY_APP_RATING_LAST_DISPLAY_TIME, 0L);
    public SettingObservable<Integer> appRatingRatedVersionCode = new SettingObservable<Integer>(Integer.class, KEY_APP_RATING_RATED_VERSION, 0);
    public SettingObservable<Boolean> facebookFriendsInviteEnabled = new SettingObservable<Boolean>(Boolean.class, KEY_FACEBOOK_INVITE_ENABLED, Boolean.valueOf(true));
    public SettingObservable<Boolean> facebookSdkUpgraded = new SettingObservable<Boolean>(Boolean.class, KEY_FACEBOOK_SDK_UPGRADED, false);
    /**
     * An Android version code must be a positive integer, so the default -1 compares lower than
     * every real version code.
     */
    public SettingObservable<Integer> versionCode = new SettingObservable<Integer>(Integer.class, KEY_VERSION_CODE, Integer.valueOf(-1));
    public SettingObservable<Boolean> isUpgrade = new SettingObservable<Boolean>(Boolean.class, KEY_IS_UPGRADE, false);
    public SettingObservable<Integer> appInvitesCompleted = new SettingObservable<Integer>(Integer.class, KEY_APP_INVITES_COMPLETED, Integer.valueOf(0));
    public SettingObservable<Integer> appInvitesUsers = new SettingObservable<Integer>(Integer.class, KEY_APP_INVITES_USERS, Integer.valueOf(0));
    public SettingObservable<String> webserviceAccessToken = new SettingObservable<String>(String.class, KEY_WS_ACCESS_TOKEN, "");
    public SettingObservable<Boolean> loginTracked = new SettingObservable<Boolean>(Boolean.class, KEY_LOGIN, Boolean.valueOf(false));
    public SettingObservable<Boolean> loginSkipTracked = new SettingObservable<Boolean>(Boolean.class, KEY_LOGIN_SKIP, Boolean.valueOf(false));
    public SettingObservable<Boolean> autoShareFacebook = new SettingObservable<Boolean>(Boolean.class, KEY_AUTO_SHARE_FACEBOOK, false);
    public SettingObservable<Boolean> autoShareTwitter = new SettingObservable<Boolean>(Boolean.class, KEY_AUTO_SHARE_TWITTER, false);
    /**
     * playlistId, playlistName and playlistArtworkUri are independent observables with their own
     * keys; nothing in this class keeps the three consistent with each other.
     */
    public SettingObservable<Long> playlistId = new SettingObservable<Long>(Long.class, KEY_PLAYLIST_ID, Long.valueOf(-1));
    public SettingObservable<String> playlistName = new SettingObservable<String>(String.class, KEY_PLAYLIST_NAME, "");
    public SettingObservable<String> playlistArtworkUri = new SettingObservable<String>(String.class, KEY_PLAYLIST_ARTWORK_URI, "");
    public SettingObservable<Boolean> useDradatroMusic = new SettingObservable<Boolean>(Boolean.class, KEY_USE_DRADATRO_MUSIC, false);
    public SettingObservable<Boolean> isFirstViewAfterLogin = new SettingObservable<Boolean>(Boolean.class, IS_FIRST_VIEW_AFTER_LOGIN, false);
    public SettingObservable<Boolean> hasSeenWelcomeTour = new SettingObservable<Boolean>(Boolean.class, KEY_HAS_SEEN_WELCOME_TOUR, false);
    public SettingObservable<Boolean> hasSeenLiveTracking = new SettingObservable<Boolean>(Boolean.class, KEY_HAS_SEEN_LIVE_TRACKING, false);
    /**
     * The diamond form infers Boolean from the declared type and is equivalent to the explicit
     * type arguments used on most other lines.
     */
    public SettingObservable<Boolean> forceFacebookLogin = new SettingObservable<>(Boolean.class, KEY_FORCE_FB_LOGIN, false);
    public SettingObservable<Integer> lastSeenWhatsNewVersion = new SettingObservable<Integer>(Integer.class, KEY_LAST_SEEN_WHATS_NEW_VERSION, Integer.valueOf(-1));
    public SettingObservable<String> pendingStoryRunDownload = new SettingObservable<String>(String.class, KEY_PENDING_STORY_RUN_DOWNLOAD, "");
    public SettingObservable<Boolean> isAppInForeground = new SettingObservable<>(Boolean.class, KEY_IS_APP_IN_FOREGROUND, false);

}
