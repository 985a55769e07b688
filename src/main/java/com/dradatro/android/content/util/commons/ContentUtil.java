/*
 * Decides when to refresh a news feed and starts the refresh. checkNewsFeedUpdate reads the last
 * check time and last major version from the default shared preferences, plus a configured
 * timeout, and calls updateNewsFeed when no check was ever stored, the stored version differs from
 * RNA_VERSION_MAJOR, or the timeout has passed. updateNewsFeed returns early unless the user has
 * the "canSeeNewsFeed" ability and is logged in. It then records the time and version, builds a
 * webservice config and schedules the update service.
 */
package com.dradatro.android.content.util.commons;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dradatro.android.content.net.RtWebserviceConfig;
import com.dradatro.android.content.react.DradatroReactManager;
import com.dradatro.android.content.rna.RnaUpdateService;
import com.dradatro.android.user.User;
import com.dradatro.android.user.model.AbilityUtil;
import com.dradatro.android.user.model.DeviceAccountHandler;
import com.dradatro.android.util.StringUtil;

public abstract class ContentUtil {

    /**
     * Stored as lastRNAMajorVersion, so changing this value makes the next check invalidate
     * whatever the stored timestamp is.
     */
    private static final int RNA_VERSION_MAJOR = 15;

    public static void checkNewsFeedUpdate(Context context, String userHash, String userId) {
        Context applicationContext = context.getApplicationContext();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);

        long lastChangedTimestamp = sharedPreferences.getLong("lastRNACheckTimestamp", 0);
        int lastKnownMajorVersion = sharedPreferences.getInt("lastRNAMajorVersion", 0);
        Long timeoutMillis = DradatroReactManager.getInstance().config.getRnaCheckTimeout();
        // With no configured timeout the sum below is just the stored timestamp, so any earlier
        // check counts as expired and nearly every call updates.
        if (timeoutMillis == null) {
            timeoutMillis = 0L;
        }

        // Example: last check at 1,000,000 ms with a 60,000 ms timeout invalidates once the clock
        // passes 1,060,000. A stored timestamp of 0 means no check was ever recorded.
        boolean invalidate = lastChangedTimestamp == 0 || lastKnownMajorVersion != RNA_VERSION_MAJOR || timeoutMillis + lastChangedTimestamp < System.currentTimeMillis();
        if (invalidate) {
            updateNewsFeed(context, userHash, userId);
        }
    }

    public static void updateNewsFeed(Context context, String userHash, String userId) {
        if (!canSeeNewsFeed()) {
            return;
        }
        if (!User.get().isUserLoggedIn()) {
            return;
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // Both values are written only after the ability and login checks pass, so a rejected call
        // leaves the stored state unchanged and the next check tries again.
        sharedPreferences.edit().putLong("lastRNACheckTimestamp", System.currentTimeMillis()).apply();
        sharedPreferences.edit().putInt("lastRNAMajorVersion", RNA_VERSION_MAJOR).apply();

        createWebserviceConfig(context, userHash, userId);
        RnaUpdateService.scheduleUpdate(context);
    }

    private static RtWebserviceConfig createWebserviceConfig(Context context, String userHash,
            String userId) {

        String packageName = context.getPackageName();
        String appKey = DradatroReactManager.getInstance().config.getAppKey();

        String appVars = null;
        User user = User.get();
        // The logged-in user's access token is preferred, and the device account token is used
        // only when that one is empty.
        if (!StringUtil.isEmpty(user.accessToken.get())) {
            appVars = user.accessToken.get();
        } else {
            appVars = DeviceAccountHandler.getInstance(context).getAccessToken();
        }

        String uid = userId;
        // Everything from the first "@" on is dropped, so "abc@host" becomes "abc". userId must
        // not be null here.
        if (uid.contains("@")) {
            uid = uid.substring(0, uid.indexOf("@"));
        }
        return RtWebserviceConfig.create(userHash, packageName, uid, appKey, appVars);
    }

    public static boolean canSeeNewsFeed() {
        return AbilityUtil.getInstance().abilities.contains("canSeeNewsFeed");
    }

    public static void noop() {}
}
