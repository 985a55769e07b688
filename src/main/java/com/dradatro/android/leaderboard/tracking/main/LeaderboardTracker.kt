/*
 * Abstract base for leaderboard analytics: subclasses supply the screen name, category and ui
 * source, and the shared methods turn user actions into tracking calls. Each suspend tracker
 * switches to the injected dispatcher and then reports through CommonTracker, either as a screen
 * view or through sendEvent. Most events carry only the subclass's ui source, while filter
 * selection also serializes the active filters into JSON.
 */
package com.dradatro.android.leaderboard.tracking.main

import android.content.Context
import com.google.gson.Gson
import com.dradatro.android.leaderboard.model.FilterConfiguration
import com.dradatro.android.leaderboard.model.filter.optional.AgeFilter
import com.dradatro.android.leaderboard.model.filter.optional.FollowersFilter
import com.dradatro.android.leaderboard.model.filter.optional.GenderFilter
import com.dradatro.android.leaderboard.model.filter.optional.SportTypesFilter
import com.dradatro.android.leaderboard.model.filter.targetfilter.CountryFilter
import com.dradatro.android.leaderboard.usecases.entities.ListItem
import com.dradatro.android.tracking.CommonTracker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

abstract class LeaderboardTracker(
    context: Context,
    val commonTracker: CommonTracker,
    sourceTag: String?,
    val dispatcher: CoroutineDispatcher
) {
    /**
     * Keeps the application context rather than the one passed in, so the tracker holds no
     * reference to a shorter-lived component such as an Activity.
     */
    val context: Context = context.applicationContext

    abstract val screenName: String
    abstract val screenCategory: String
    abstract val uiSource: String

    /** Event sent when a rank item is clicked; empty means the click is not tracked. */
    open val clickEventName: String
        get() = ""

    open fun getAdditionalInfo(): String = ""

    open fun getRankItemParams(rankItem: ListItem): HashMap<String, String> = HashMap()

    /**
     * The caller suspends until the screen-view report returns on the dispatcher.
     */
    suspend fun trackLeaderboardScreenView() = withContext<Unit>(dispatcher) {
        commonTracker.reportScreenView(context, screenName)
    }

    /**
     * This and the following click or view events send a one-entry map holding only ui_source, so
     * they take the parameterised branch of sendEvent.
     */
    suspend fun trackClickTrackActivity() = withContext(dispatcher) {
        sendEvent("click.track_activity", HashMap(
            mapOf(
                "ui_source" to uiSource
            ))
        )
    }

    suspend fun trackInviteParticipantsClicked() = withContext(dispatcher) {
        sendEvent("click.invite", HashMap(
            mapOf(
                "ui_source" to uiSource
            )))
    }

    suspend fun trackEmptyState() = withContext(dispatcher) {
        sendEvent("view.leaderboard_empty", HashMap(
            mapOf(
                "ui_source" to uiSource
            ))
        )
    }

    suspend fun trackJoinChallengeClicked() = withContext(dispatcher) {
        sendEvent("click.join_leaderboard", HashMap(
            mapOf(
                "ui_source" to uiSource
            ))
        )
    }

    suspend fun trackOptInLeaderboardClicked() = withContext(dispatcher) {
        sendEvent("click.join_leaderboard", HashMap(
            mapOf(
                "ui_source" to uiSource
            ))
        )
    }

    suspend fun trackOpenConnectionsManagementClicked() = withContext(dispatcher) {
        sendEvent("click.follow.discover", HashMap(
            mapOf(
                "ui_source" to uiSource
            ))
        )
    }

    /**
     * ui_sorting is the country target's rankedBy value, and an empty string for any other target.
     * ui_filter is a FilterTracking rendered by Gson, which by default drops null fields, so unset
     * or blank filters do not appear in the JSON.
     */
    suspend fun trackFilterSelection(filterConfiguration: FilterConfiguration) = withContext(dispatcher) {
        sendEvent("click.apply_filter", HashMap(
            mapOf(
                "ui_source" to uiSource,
                "ui_sorting" to filterConfiguration.valueFilter.takeIf { filterConfiguration.targetFilter is CountryFilter }
                    ?.selectedValue
                    ?.rankedBy
                    .orEmpty(),
                "ui_filter" to Gson().toJson(FilterTracking(
                    filterConfiguration.timeframeFilter.label.takeIf { it.isNotBlank() },
                    filterConfiguration.targetFilter.getFilterId().takeIf { it.isNotBlank() },
                    filterConfiguration.optionalFilters.lastOrNull {
                        // Picks the last gender filter not set to ALL. The as? cast is repeated
                        // because the type check in the predicate does not narrow `it` inside let.
                        it is GenderFilter && it.selectedGender != GenderFilter.FilterGenders.ALL
                        }?.let { (it as? GenderFilter)?.selectedGender?.apiValue },
                    filterConfiguration.optionalFilters.lastOrNull {
                        // Only FOLLOWINGS yields "following"; any other option that is not
                        // ALL_PARTICIPANTS becomes null.
                        it is FollowersFilter && it.selectedOption != FollowersFilter.FilterFollowers.ALL_PARTICIPANTS
                        }?.let { (it as? FollowersFilter)?.selectedOption?.takeIf { op ->
                        op == FollowersFilter.FilterFollowers.FOLLOWINGS
                    } }?.let { "following" },
                    filterConfiguration.optionalFilters.lastOrNull {
                        it is SportTypesFilter && it.selectedSportType != SportTypesFilter.FilterSportType.ALL
                        }?.let { (it as? SportTypesFilter)?.selectedSportType?.sportTypeName },
                    filterConfiguration.optionalFilters.lastOrNull {
                        // An age range with minAge 18 and maxAge 29 becomes "age_18_29", wrapped
                        // in a one-element list.
                        it is AgeFilter && it.selectedAge != AgeFilter.FilterAges.ALL
                        }?.let { (it as? AgeFilter)?.selectedAge?.let { age ->
                        "age_" + age.minAge + "_" + age.maxAge
                    }}?.let { listOf(it) }
                ))
            ))

        )
    }

    /**
     * A null map sends a plain usage interaction with no parameters, and any other map goes
     * through the Adjust variant. Both use the fixed category "social_leaderboard", and every
     * caller in this class passes a non-null map.
     */
    fun sendEvent(
        eventName: String,
        additionalInfoMap: HashMap<String, String>?,
    ) {
        if (additionalInfoMap == null) {
            commonTracker.trackUsageInteraction(context, eventName, "social_leaderboard")
        } else {
            commonTracker.trackAdjustUsageInteractionEvent(context, eventName, "social_leaderboard", additionalInfoMap)
        }
    }
}
