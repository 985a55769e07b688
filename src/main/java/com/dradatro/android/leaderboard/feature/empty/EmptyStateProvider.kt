/*
 * Chooses the empty-state mapper for a leaderboard by the runtime type of its target filter. Group
 * filters also pass the group's member count, which drives the group mapper's texts. Any other
 * filter type gets the mapper that only tells search misses apart from the generic error.
 */
package com.dradatro.android.leaderboard.feature.empty

import com.dradatro.android.leaderboard.model.FilterConfiguration
import com.dradatro.android.leaderboard.model.LeaderboardUserData
import com.dradatro.android.leaderboard.model.filter.targetfilter.ChallengeFilter
import com.dradatro.android.leaderboard.model.filter.targetfilter.FollowingWithGroupsFilter
import com.dradatro.android.leaderboard.model.filter.targetfilter.RaceFilter
import com.dradatro.android.leaderboard.model.filter.targetfilter.SingleGroupFilter

object EmptyStateProvider {

    fun create(filters: FilterConfiguration, userData: LeaderboardUserData): BaseEmptyStateUiMapper {
        // Binding the subject to filter lets each branch use it smart-cast, so getGroup() needs no
        // explicit cast.
        return when (val filter = filters.targetFilter) {
            is SingleGroupFilter -> GroupsEmptyStateUiMapper(filter.getGroup().memberCount, filters, userData)
            is ChallengeFilter -> ChallengeEmptyStateUiMapper(filters, userData)
            is RaceFilter -> RaceEmptyStateUiMapper(filters, userData)
            is FollowingWithGroupsFilter -> FollowingEmptyStateUiMapper(filters, userData)
            else -> NoEmptyStateUiMapper(filters, userData)
        }
    }
}
