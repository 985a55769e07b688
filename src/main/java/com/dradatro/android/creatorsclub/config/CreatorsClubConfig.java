/*
 * Declares the host-app services the Creators Club code calls: error reporting, analytics
 * tracking, user and token lookups, feature gates, one suspending update trigger and a flow of
 * country changes. DefaultImpls fills in default arguments for two tracking calls, chosen by bits
 * of a mask, and then forwards to the interface method.
 */
package com.dradatro.android.creatorsclub.config;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface CreatorsClubConfig {
    void reportError(String eventName, Throwable throwable);
    void trackAdjustUsageInteractionEvent(String eventName, Map<String, String> params);
    void trackFeatureInteractionEventOnce(String category, String eventName);
    void trackScreenView(String screenName);
    String getUserCountry();
    String getUserFirstname();
    String getAccessToken();
    boolean hasAgbAccepted();
    String getUIDT();
    String getGUID();
    String getCreatorsClubCountryList();
    /**
     * Kotlin suspend shape: the caller passes a Continuation, and the returned Object is either
     * the result or a suspension marker.
     */
    Object triggerUsersMeUpdate(Continuation<? super Unit> continuation);
    boolean isUserAllowedToSeeCreatorsClub();
    boolean isAICMigrated();
    Flow<String> userCountryChanged();
    String getEngagementsPointsInfo();

    public static final class DefaultImpls {
        /**
         * With bit 0 set, eventName becomes the default event name even when it is non-null.
         */
        public static void trackAdjustUsageInteractionEvent(CreatorsClubConfig creatorsClubConfig, String eventName, Map params, int mask, Object obj) {
            if ((mask & 1) != 0) {
                eventName = "view.creators_club";
            }
            creatorsClubConfig.trackAdjustUsageInteractionEvent(eventName, params);
        }

        /**
         * When bit 0 of mask is set, the fixed Creators Club category replaces category before
         * forwarding. eventName is passed through as given.
         */
        public static void trackFeatureInteractionEventOnce(CreatorsClubConfig creatorsClubConfig, String category, String eventName, int mask, Object obj) {
            if ((mask & 1) != 0) {
                category = "Creators Club";
            }
            creatorsClubConfig.trackFeatureInteractionEventOnce(category, eventName);
        }
    }
}
