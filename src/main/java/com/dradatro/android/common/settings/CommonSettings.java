/*
 * Declares app-wide settings as SettingObservable fields. Each one is built from a value class, a
 * string key, a starting value and a final null argument. Instance initializer blocks and field
 * initializers run in the order written each time a CommonSettings is constructed, which matters
 * where one field's start value reads another. Settings.getCommonSettings hands out one shared
 * instance.
 */
package com.dradatro.android.common.settings;

import com.dradatro.android.common.util.binding.SettingObservable;

public class CommonSettings {

    {
        new SettingObservable<>(Long.class, "AppRatingTimestamp", 0L, null);
        new SettingObservable<>(Boolean.class, "AppRatingEnabled", true, null);
        new SettingObservable<>(Long.class, "AppRatingLastDisplayTime", 0L, null);
        new SettingObservable<>(Integer.class, "AppRatingRatedVersion", 0, null);
        new SettingObservable<>(Boolean.class, "LoginTracked", false, null);
    }

    /**
     * The field name and its key can differ in spelling or case, as with mRateUrl and rateUrl; the
     * key string is what is passed to SettingObservable.
     */
    public final SettingObservable<Boolean> autoShareFacebook = new SettingObservable<>(Boolean.class, "AutoShareFacebook", false, null);

    public final SettingObservable<Boolean> isUpgrade = new SettingObservable<>(Boolean.class, "IsUpgrade", false, null);

    {
        new SettingObservable<>(Long.class, "PlaylistId", -1L, null);
        new SettingObservable<>(String.class, "PlaylistName", "", null);
        new SettingObservable<>(String.class, "PlaylistArtworkUri", "", null);
        new SettingObservable<>(Boolean.class, "useDradatroMusic", false, null);
    }

    public final SettingObservable<Boolean> isAppInForeground = new SettingObservable<>(Boolean.class, "isAppInForeground", false, null);

    /**
     * Starts at -1, like lastUserSwitchAt, while firstAppStart, firstAppSessionAt and crmInitTime
     * start at 0. A check for an unset value must compare against the value that field uses.
     */
    public final SettingObservable<Long> lastAppOpen = new SettingObservable<>(Long.class, "lastAppOpen", -1L, null);

    {
        new SettingObservable<>(Boolean.class, "alwaysOpenSharingView", true, null);
        new SettingObservable<>(Boolean.class, "showFriendsPermissionRequest", true, null);
    }

    /**
     * Declared before installReferralHandled, whose start value reads it, so it must stay above
     * that field.
     */
    public final SettingObservable<Integer> appStartCount = new SettingObservable<>(Integer.class, "appStartCount", 0, null);

    public final SettingObservable<Boolean> hasSeenWelcomeTour = new SettingObservable<>(Boolean.class, "HasSeenWelcomeTour", false, null);

    {
        new SettingObservable<>(Boolean.class, "ForceFbLogin", false, null);
    }

    public final SettingObservable<Long> firstAppStart = new SettingObservable<>(Long.class, "firstAppStart", 0L, null);

    {
        new SettingObservable<>(Boolean.class, "VoiceFeedbackInitialDownload", false, null);
    }

    /**
     * lastInstalledVersion and lastVersionCode start at 0, while appVersionCode and
     * lastWhatsNewVersion start at -1.
     */
    public final SettingObservable<Integer> lastInstalledVersion = new SettingObservable<>(Integer.class, "LastInstalledVersion", 0, null);

    {
        new SettingObservable<>(Boolean.class, "InitialOnlineHistorySync", false, null);
    }

    public final SettingObservable<Boolean> showGoldUserDialog = new SettingObservable<>(Boolean.class, "showGoldUserDialog", true, null);

    /**
     * promoCode and the three URL settings start as empty strings, not null.
     */
    public final SettingObservable<String> promoCode = new SettingObservable<>(String.class, "promoCode", "", null);

    public final SettingObservable<String> webserviceUrl = new SettingObservable<>(String.class, "webserviceUrl", "", null);

    public final SettingObservable<String> hubsUrl = new SettingObservable<>(String.class, "hubsUrl", "", null);

    public final SettingObservable<String> webPortalUrl = new SettingObservable<>(String.class, "webPortalUrl", "", null);

    {
        new SettingObservable<>(Integer.class, "feelGoodVersionCode", 0, null);
        new SettingObservable<>(Long.class, "keyPremiumDiscountSeenOn", 0L, null);
        new SettingObservable<>(Long.class, "keyPremiumTrialSeenOn", 0L, null);
        new SettingObservable<>(Boolean.class, "KEY_PW_LAST_USER_SWITCH_FIRST_TIME_REPORTED", false, null);
    }

    public final SettingObservable<Long> lastUserSwitchAt = new SettingObservable<>(Long.class, "lastUserSwitchAt", -1L, null);

    public final SettingObservable<String> previousAppVersionName = new SettingObservable<>(String.class, "previousAppVersionName", "", null);

    /**
     * Starts as null, unlike the string settings above that start empty, so readers must handle
     * null. pendingDeepLink does the same.
     */
    public final SettingObservable<String> deferredDeepLink = new SettingObservable<>(String.class, "deferredDeepLink", null, null);

    /**
     * The start value is computed once per construction from appStartCount.get() at that moment: a
     * count of 3 gives true, and a count of 0 gives false. Because appStartCount is declared
     * above, it already exists here. Placing this field first would be an illegal forward
     * reference and would not compile.
     */
    public final SettingObservable<Boolean> installReferralHandled = new SettingObservable<>(
            Boolean.class,
            "installReferralHandled",
            // We assume the "installReferral" has been handled if we've
            // been started before
            appStartCount.get() != 0,
            null);

    public final SettingObservable<Boolean> userLoggedOut = new SettingObservable<>(Boolean.class, "userLoggedOut", false, null);

    public final SettingObservable<Long> loginStateChangedTimestamp = new SettingObservable<>(Long.class, "loginStateChangedTimestamp", 0L, null);

    /**
     * startupFlag and sessionFlag both start as true, unlike most Boolean settings here.
     */
    public final SettingObservable<Boolean> startupFlag = new SettingObservable<>(Boolean.class, "startupFlag", true, null);

    public final SettingObservable<Boolean> sessionFlag = new SettingObservable<>(Boolean.class, "sessionFlag", true, null);

    public final SettingObservable<Long> crmInitTime = new SettingObservable<>(Long.class, "crmInitTime", 0L, null);

    public final SettingObservable<Integer> lastVersionCode = new SettingObservable<>(Integer.class, "lastVersionCode", 0, null);

    /**
     * Starts false; nothing in this class sets it, so its value depends only on SettingObservable
     * and its callers.
     */
    public final SettingObservable<Boolean> appUpdated = new SettingObservable<>(Boolean.class, "appUpdated", false, null);

    public final SettingObservable<Long> firstAppSessionAt = new SettingObservable<>(Long.class, "firstAppSessionAt", 0L, null);

    public final SettingObservable<Boolean> purchasePending = new SettingObservable<>(Boolean.class, "purchasePending", false, null);



    public final SettingObservable<Boolean> isReferrerSynced = new SettingObservable<>(Boolean.class, "isReferrerSynced", false, null);

    public final SettingObservable<String> pendingDeepLink = new SettingObservable<>(String.class, "pendingDeepLink", null, null);

    /**
     * -1 until a What's New version is stored.
     */
    public final SettingObservable<Integer> lastWhatsNewVersion = new SettingObservable<>(Integer.class, "lastWhatsNewVersion", -1, null);

    /**
     * -1 until the post login flow stores the app's version code.
     */
    public final SettingObservable<Integer> appVersionCode = new SettingObservable<>(Integer.class, "appVersionCode", -1, null);

    /**
     * Starts true, as do showGoldUserDialog, startupFlag and sessionFlag.
     */
    public final SettingObservable<Boolean> smartLockEnabled = new SettingObservable<>(Boolean.class, "smartLockEnabled", true, null);

    /**
     * A store page to open once, when the main screen resumes (MainActivity clears it after reading).
     */
    public final SettingObservable<String> mRateUrl = new SettingObservable<>(String.class, "rateUrl", "", null);

}
