/*
 * Builds the analytics tracker for a leaderboard screen: createTracker reads the target filter's
 * leaderboard type from the current filter configuration and constructs the matching tracker. Each
 * tracker gets the application context, a shared common tracker, the IO dispatcher and a source
 * tag. The tag comes from sourceToTrackingName, which turns the screen's entry point into a fixed
 * string. Trackers tied to one event also get an id taken from the concrete filter class.
 */
package com.dradatro.android.leaderboard.tracking.main

import android.content.Context
import com.dradatro.android.leaderboard.feature.view.LeaderboardActivity
import com.dradatro.android.leaderboard.model.FilterConfiguration
import com.dradatro.android.leaderboard.model.filter.targetfilter.ChallengeFilter
import com.dradatro.android.leaderboard.model.filter.targetfilter.CommunityFilter
import com.dradatro.android.leaderboard.model.filter.targetfilter.CountryFilter
import com.dradatro.android.leaderboard.model.filter.targetfilter.RaceFilter
import com.dradatro.android.leaderboard.tracking.AdidasRunnersLeaderboardTracker
import com.dradatro.android.leaderboard.tracking.ChallengeLeaderboardTracker
import com.dradatro.android.leaderboard.tracking.CommunityLeaderboardTracker
import com.dradatro.android.leaderboard.tracking.CountryLeaderboardTracker
import com.dradatro.android.leaderboard.tracking.FollowingLeaderboardTracker
import com.dradatro.android.leaderboard.tracking.GroupLeaderboardTracker
import com.dradatro.android.leaderboard.tracking.RacesLeaderboardTracker
import com.dradatro.android.leaderboard.model.filter.targetfilter.TargetFilter
import com.dradatro.android.tracking.CommonTracker
import kotlinx.coroutines.Dispatchers

/**
 * filterConfiguration is mutable and is read only when createTracker runs, so replacing it before
 * that call changes which tracker is built and which source tag it carries.
 */
internal class TrackingProvider(activity: LeaderboardActivity, internal var filterConfiguration: FilterConfiguration) {

    /**
     * Fully qualified because this class shares the simple name TrackingProvider with the
     * singleton it reads; the common tracker is fetched once at construction and passed to every
     * tracker built from this instance.
     */
    private val commonTracker: CommonTracker = com.dradatro.android.tracking.TrackingProvider.getInstance().commonTracker
    /**
     * Only the application context is kept from the activity, and that is the context each tracker
     * receives.
     */
    private val context: Context = activity.applicationContext

    companion object {
        /**
         * Each call builds a new tracker. The when has no else branch, so it must cover every
         * leaderboard type, and a new type needs a new branch here. Being in the companion, it can
         * read p's private context and commonTracker.
         */
        fun createTracker(p: TrackingProvider): LeaderboardTracker {
            return when (p.filterConfiguration.targetFilter.getLeaderboardType()) {
                TargetFilter.LeaderboardType.CHALLENGE_LEADERBOARD -> {
                    // The casts below require the filter's reported type to match its class: a
                    // CHALLENGE_LEADERBOARD type whose filter is not a ChallengeFilter throws
                    // ClassCastException when the tracker is created.
                    ChallengeLeaderboardTracker(
                        context = p.context,
                        sourceTag = sourceToTrackingName(p.filterConfiguration.viewUiSource),
                        commonTracker = p.commonTracker,
                        eventId = (p.filterConfiguration.targetFilter as ChallengeFilter).challengeId,
                        dispatcher = Dispatchers.IO
                    )

                }
                TargetFilter.LeaderboardType.COMMUNITY_LEADERBOARD -> {
                    // This is the only tracker that also receives a challenge state, read from the
                    // same CommunityFilter cast.
                    CommunityLeaderboardTracker(
                        context = p.context,
                        sourceTag = sourceToTrackingName(p.filterConfiguration.viewUiSource),
                        commonTracker = p.commonTracker,
                        eventId = (p.filterConfiguration.targetFilter as CommunityFilter).challengeId,
                        challengeState = (p.filterConfiguration.targetFilter as CommunityFilter).challengesState,
                        dispatcher = Dispatchers.IO
                    )
                }
                TargetFilter.LeaderboardType.COUNTRY_LEADERBOARD -> {
                    CountryLeaderboardTracker(
                        context = p.context,
                        sourceTag = sourceToTrackingName(p.filterConfiguration.viewUiSource),
                        commonTracker = p.commonTracker,
                        eventId = (p.filterConfiguration.targetFilter as CountryFilter).challengeId,
                        dispatcher = Dispatchers.IO
                    )
                }
                TargetFilter.LeaderboardType.EVENT_LEADERBOARD -> {
                    // For events, the value passed as eventId is the RaceFilter's raceId.
                    RacesLeaderboardTracker(
                        context = p.context,
                        sourceTag = sourceToTrackingName(p.filterConfiguration.viewUiSource),
                        commonTracker = p.commonTracker,
                        eventId = (p.filterConfiguration.targetFilter as RaceFilter).raceId,
                        dispatcher = Dispatchers.IO,
                    )
                }
                // This branch and the two below take no event id, so they need no cast and work
                // with any filter class.
                TargetFilter.LeaderboardType.GROUP_LEADERBOARD -> {
                    GroupLeaderboardTracker(
                        context = p.context,
                        commonTracker = p.commonTracker,
                        sourceTag = sourceToTrackingName(p.filterConfiguration.viewUiSource),
                        dispatcher = Dispatchers.IO,
                    )
                }
                TargetFilter.LeaderboardType.FOLLOWING_LEADERBOARD -> {
                    FollowingLeaderboardTracker(
                        context = p.context,
                        commonTracker = p.commonTracker,
                        sourceTag = sourceToTrackingName(p.filterConfiguration.viewUiSource),
                        dispatcher = Dispatchers.IO,
                    )
                }
                TargetFilter.LeaderboardType.ADIDAS_RUNNERS_LEADERBOARD -> {
                    AdidasRunnersLeaderboardTracker(
                        context = p.context,
                        commonTracker = p.commonTracker,
                        sourceTag = sourceToTrackingName(p.filterConfiguration.viewUiSource),
                        dispatcher = Dispatchers.IO,
                    )
                }
            }
        }

        /**
         * Turns each entry point into a fixed snake_case tag; the when is exhaustive, so a new
         * source needs a string here. Example: EVENTS_DETAILS gives "event_details" and
         * GROUPS_LEADERBOARD gives "group_leaderboard", singular where the enum names are plural.
         */
        private fun sourceToTrackingName(source: FilterConfiguration.ViewUiSource): String {
            return when (source) {
                FilterConfiguration.ViewUiSource.PROFILE_TAB -> "profile_tab"
                FilterConfiguration.ViewUiSource.COMMUNITY_TAB -> "community_tab"
                FilterConfiguration.ViewUiSource.DEEP_LINKING -> "deep_linking"
                FilterConfiguration.ViewUiSource.ACTIVITY_SUMMARY -> "activity_summary"
                FilterConfiguration.ViewUiSource.CHALLENGE_DETAILS -> "challenge_details"
                FilterConfiguration.ViewUiSource.EVENTS_DETAILS -> "event_details"
                FilterConfiguration.ViewUiSource.GROUPS_DETAILS -> "group_details"
                FilterConfiguration.ViewUiSource.AR_GROUPS_DETAILS -> "ar_group_details"
                FilterConfiguration.ViewUiSource.FOLLOWING_LEADERBOARD -> "following_leaderboard"
                FilterConfiguration.ViewUiSource.GROUPS_LEADERBOARD -> "group_leaderboard"
                FilterConfiguration.ViewUiSource.AR_GROUPS_LEADERBOARD -> "ar_group_leaderboard"
            }
        }
    }
}
