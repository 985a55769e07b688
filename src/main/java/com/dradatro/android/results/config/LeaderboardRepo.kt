/*
 * Builds the leaderboard filter setup for a challenge from its parameters: the challenge it
 * targets, whether values are durations or distances, the event timeframe, and a list of optional
 * filters. The challenge's sport ids are grouped into broad categories. A sport filter is offered
 * only when more than one category besides ALL applies.
 */
package com.dradatro.android.results.config

import com.dradatro.android.challenges.config.LeaderboardParams
import com.dradatro.android.leaderboard.model.FilterConfiguration
import com.dradatro.android.leaderboard.model.filter.ValueFilter
import com.dradatro.android.leaderboard.model.filter.optional.AgeFilter
import com.dradatro.android.leaderboard.model.filter.optional.FollowersFilter
import com.dradatro.android.leaderboard.model.filter.optional.GenderFilter
import com.dradatro.android.leaderboard.model.filter.optional.OptionalFilter
import com.dradatro.android.leaderboard.model.filter.optional.SportTypesFilter
import com.dradatro.android.leaderboard.model.filter.targetfilter.ChallengeFilter
import com.dradatro.android.leaderboard.model.filter.timeframefilter.EventTimeframeFilter

object LeaderboardRepo {

    fun buildFilterConfiguration(params: LeaderboardParams): FilterConfiguration {
        val viewUiSource = FilterConfiguration.ViewUiSource.CHALLENGE_DETAILS
        val challengeFilter = ChallengeFilter(
            memberCount = params.memberCount.toInt(),
            challengeId = params.challengeId,
            userHasJoined = params.hasJoinedEvent,
            isEventOver = params.isChallengeOver
        )
        // Only one value is listed here, picked by the duration flag. buildValueFilter below
        // offers two values instead.
        val valueFilter = ValueFilter(
            availableValues = listOf(
                if (params.isChallengeDurationBase)
                    ValueFilter.Value.EVENT_ACTIVITIES_DURATION
                else
                    ValueFilter.Value.EVENT_ACTIVITIES_DISTANCE
            )
        )
        val timeFrameFilter = EventTimeframeFilter

        // This list is mutable so that the sport filter can be inserted between the followers and
        // gender filters.
        val specificFilters = mutableListOf<OptionalFilter>(
            FollowersFilter(),
            GenderFilter(),
            AgeFilter()
        )

        val sportTypesFilter =
            SportTypesFilter(sportTypes = getSportTypesForRepo(params.sportTypes)).apply {
                // Only offered when at least two categories besides ALL apply
                if (sportTypes.size > 2) {
                    // Index 1 places it after FollowersFilter. For example, sports [1, 3] give
                    // ALL, RUNNING, CYCLING, which is size 3, so the filter is added. Sports [1,
                    // 14] give only ALL, RUNNING, so it is left out.
                    specificFilters.add(1, this)
                }
            }

        return FilterConfiguration(
            viewUiSource,
            challengeFilter,
            valueFilter,
            timeFrameFilter,
            specificFilters
        )
    }

    /**
     * This offers a total and an average value. In the distance branch it uses TOTAL_DISTANCE, not
     * the event-activities distance value used by buildFilterConfiguration.
     */
    fun buildValueFilter(params: LeaderboardParams): ValueFilter =
        ValueFilter(
            buildList {
                if (params.isChallengeDurationBase) {
                    add(ValueFilter.Value.EVENT_ACTIVITIES_DURATION)
                    add(ValueFilter.Value.EVENT_AVERAGE_DURATION)
                } else {
                    add(ValueFilter.Value.TOTAL_DISTANCE)
                    add(ValueFilter.Value.AVERAGE_DISTANCE)
                }
            }
        )

    // Maps sport type ids onto the leaderboard's sport categories
    private fun getSportTypesForRepo(challengeSports: List<Int>): MutableList<SportTypesFilter.FilterSportType> =
        mutableListOf<SportTypesFilter.FilterSportType>(SportTypesFilter.FilterSportType.ALL).apply {
            // Each category is added at most once and always in the order RUNNING, CYCLING,
            // WALKING, TRAINING, whatever the order or repeats in the input. Ids that match no
            // group are ignored, so an empty list yields just ALL.
            if (challengeSports.any { it == 1 || it == 14 || it == 82 || it == 83 || it == 84 || it == 115 }) {
                add(SportTypesFilter.FilterSportType.RUNNING)
            }
            if (challengeSports.any { it == 3 || it == 22 || it == 4 || it == 15 || it == 46 || it == 116 }) {
                add(SportTypesFilter.FilterSportType.CYCLING)
            }
            if (challengeSports.any { it == 2 || it == 7 || it == 19 }) {
                add(SportTypesFilter.FilterSportType.WALKING)
            }
            if (challengeSports.any { it == 34 || it == 69 || it == 81 || it == 91 || it == 92 || it == 93 || it == 94 || it == 95 || it == 96 }) {
                add(SportTypesFilter.FilterSportType.TRAINING)
            }
        }
}
