/*
 * Singleton that gives the creators club feature user data, remote config values and tracking.
 * User fields come from a UserRepo taken once at class load and are read through its properties on
 * each call. The country list, engagement points and visibility switch come from training remote
 * config. Errors go to APMUtils, and events go to the app trackers.
 */
package com.dradatro.android.results.config;

import androidx.mediarouter.app.MediaRouterThemeHelper;

import com.dradatro.android.apm.APMUtils;
import com.dradatro.android.creatorsclub.config.CreatorsClubConfig;
import com.dradatro.android.results.ResultsApplication;
import com.dradatro.android.results.remoteconfig.TrainingRemoteConfig;
import com.dradatro.android.results.util.DradatroResultsTracker;
import com.dradatro.android.tracking.TrackingProvider;
import com.dradatro.android.user2.AicMigrationState;
import com.dradatro.android.user2.UserRepo;
import com.dradatro.android.user2.UserServiceLocator;

import java.util.Map;

import kotlin.Pair;

public final class ResultsCreatorsClubConfig implements CreatorsClubConfig {
    public static final ResultsCreatorsClubConfig INSTANCE = new ResultsCreatorsClubConfig();
    public static final UserRepo userRepo = UserServiceLocator.getUserRepo();

    @Override
    public String getAccessToken() {
        return userRepo.accessToken.invoke();
    }

    @Override
    public String getCreatorsClubCountryList() {
        return TrainingRemoteConfig.Companion.getInstance().creatorsClubCountries.getValue();
    }

    @Override
    public String getEngagementsPointsInfo() {
        return TrainingRemoteConfig.Companion.getInstance().engagementPoints.getValue();
    }

    @Override
    public String getGUID() {
        return userRepo.guid.invoke();
    }

    @Override
    public String getUIDT() {
        return userRepo.uidt.invoke();
    }

    @Override
    public String getUserCountry() {
        return userRepo.country.invoke();
    }

    @Override
    public String getUserFirstname() {
        return userRepo.firstName.invoke();
    }

    @Override
    public boolean isAICMigrated() {
        // The stored raw value is mapped back to an AicMigrationState. Only COMMUNICATED and DONE
        // count as migrated, so any other result of fromValue, null included, yields false.
        AicMigrationState state = AicMigrationState.Companion.fromValue(userRepo.aicMigrationState.invoke().value);
        if (state == AicMigrationState.COMMUNICATED || state == AicMigrationState.DONE) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isUserAllowedToSeeCreatorsClub() {
        return TrainingRemoteConfig.Companion.getInstance().creatorsClubEnabled.getValue().booleanValue();
    }

    @Override
    public void reportError(String eventName, Throwable throwable) {
        APMUtils.reportError(eventName, throwable, false);
    }

    @Override
    public void trackAdjustUsageInteractionEvent(String event, Map<String, String> map) {
        // Every event is sent under the "dradatro.creators_club" feature key.
        TrackingProvider.getInstance().tracker.trackAdjustUsageInteractionEvent(ResultsApplication.Companion.getInstance(), event, "dradatro.creators_club", map);
    }

    @Override
    public void trackFeatureInteractionEventOnce(String category, String value) {
        // Deduplication depends on the trackedEvents set of the tracker returned here.
        DradatroResultsTracker resultsTracker = MediaRouterThemeHelper.U0();
        boolean added = true;
        Pair pair = new Pair(category, value);
        // Only the first occurrence of each category/value pair is tracked
        synchronized (resultsTracker.trackedEvents) {
            // Set.add returns false for a pair already present, so a second call with ("screen",
            // "open") sends nothing. The check runs under the set's lock, so two threads racing on
            // the same pair can't both pass. The tracking call happens after the lock is released.
            if (!resultsTracker.trackedEvents.add(pair)) {
                added = false;
            }
        }
        if (added) {
            resultsTracker.trackFeatureInteractionEvent(category, value);
        }
    }

    @Override
    public void trackScreenView(String screenName) {
        TrackingProvider.getInstance().tracker.reportScreenView(ResultsApplication.Companion.getInstance(), screenName);
    }
}
