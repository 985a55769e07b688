package com.dradatro.android.results.util;

import com.dradatro.android.remote.settings.RtRemoteSettings;
import com.dradatro.android.results.settings.ResultsSettings;

public class UsersMeRefresher {

    public static boolean shouldRefreshUsersMe() {
        int maxAgeInMinutes;
        long millisSinceLastUsersMeRefresh;
        millisSinceLastUsersMeRefresh = ResultsSettings.getUserSettings().lastUsersMeRefresh.get();

        // A stored time in the future is reset to 0, which forces a refresh.
        boolean resetUsersMeRefreshSetting = millisSinceLastUsersMeRefresh > System.currentTimeMillis();
        if (resetUsersMeRefreshSetting) {
            millisSinceLastUsersMeRefresh = 0;
            ResultsSettings.getUserSettings().lastUsersMeRefresh.set(0l);
        }
        maxAgeInMinutes = RtRemoteSettings.get().usersMeMaxAge.get();

        // True if never refreshed or once the stored time plus maxAgeInMinutes has passed. That
        // value is converted to milliseconds before it is added to the timestamp.
        return (millisSinceLastUsersMeRefresh == 0 || millisSinceLastUsersMeRefresh + maxAgeInMinutes * 60000L < System.currentTimeMillis());
    }

    /**
     * Stores now as the reference time for shouldRefreshUsersMe.
     */
    public static void markUsersMeRefreshed() {
        ResultsSettings.getUserSettings().lastUsersMeRefresh.set(System.currentTimeMillis());
    }
}
