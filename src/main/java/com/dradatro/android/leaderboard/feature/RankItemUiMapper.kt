/*
 * Turns leaderboard list entries and the filter configuration into UI models for the rank list and
 * the toolbar. The mapper keeps one FilterConfiguration for its whole life, so toolbar flags and
 * score formatting follow the filters it was built with. mapRankItem formats each score according
 * to the ordinal of the selected value filter. It also derives colors, badge and marker from the
 * rank and from whether the row belongs to the current user, and takes the marker shape from
 * getRankDrawable.
 */
package com.dradatro.android.leaderboard.feature

import android.content.Context
import androidx.annotation.DrawableRes
import com.dradatro.android.formatter.DistanceFormatter
import com.dradatro.android.formatter.DurationFormatter
import com.dradatro.android.formatter.FractionDigits
import com.dradatro.android.formatter.TimeFormatter
import com.dradatro.android.formatter.ZeroFormatter
import com.dradatro.android.leaderboard.feature.view.AdapterItem
import com.dradatro.android.leaderboard.feature.view.LeaderboardActivity
import com.dradatro.android.leaderboard.model.FilterConfiguration
import com.dradatro.android.leaderboard.model.filter.targetfilter.FollowingWithGroupsFilter
import com.dradatro.android.leaderboard.model.filter.targetfilter.SingleGroupFilter
import com.dradatro.android.leaderboard.model.filter.targetfilter.TargetFilter
import com.dradatro.android.leaderboard.usecases.entities.ListItem
import com.dradatro.android.results.lite.R
import java.text.NumberFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

class RankItemUiMapper(
    context: LeaderboardActivity,
    internal val filters: FilterConfiguration
) {
    /**
     * Only the application context is kept, so the mapper does not hold a reference to the
     * activity passed in.
     */
    internal val context: Context = context.applicationContext

    fun getDefaultToolbarState(): ToolbarState {
        val titleResId = filters.targetFilter.getTitleResId()
        return ToolbarState(title = context.getString(titleResId))
    }

    /**
     * When isErrorOrEmpty is true, the invite, following and filters buttons are hidden and
     * isSearchOpen is set, while showSearch depends only on whether the search filter is
     * available. Invite also needs a SingleGroupFilter whose user action is INVITE_TO_GROUP.
     * Following needs a FollowingWithGroupsFilter. The filters button needs at least one filter.
     */
    fun getToolbarState(isErrorOrEmpty: Boolean): ToolbarState {
        val title = context.getString(filters.targetFilter.getTitleResId())
        val isSearchOpen = filters.searchFilter.isAvailable
        val targetFilter = filters.targetFilter
        val isInviteVisible =
            targetFilter is SingleGroupFilter && targetFilter.getUserAction() == TargetFilter.UserAction.INVITE_TO_GROUP && !isErrorOrEmpty
        val isFollowingVisible = targetFilter is FollowingWithGroupsFilter && !isErrorOrEmpty
        val isOpenFiltersVisible = filters.getAllFilters().isNotEmpty() && !isErrorOrEmpty
        return ToolbarState(
            title = title,
            isSearchOpen = isErrorOrEmpty,
            showFollowing = isFollowingVisible,
            showInvite = isInviteVisible,
            showSearch = isSearchOpen,
            showOpenFilters = isOpenFiltersVisible
        )
    }

    fun mapRankItem(isMe: Boolean, item: ListItem): AdapterItem.RankItem {
        val id = item.id
        val score = item.score
        val title = item.text
        val rank = item.rank.toString()
        // Ranks 1, 2 and 3 get the badge; rank 0 and any rank of 4 or more do not.
        val showTrophy = item.rank in 1L..3L

        // The score format depends on the ordinal of the score type
        val scoreString =
            when (filters.valueFilter.selectedValue.ordinal) {
                // Plain locale-grouped number; for example, 12345 becomes 12,345 in an English
                // locale.
                1, 2 -> {
                    NumberFormat.getInstance(Locale.getDefault()).format(score)
                }

                0, 3, 4, 5 -> {
                    // The score is read as a distance and shown with its unit and one fraction
                    // digit.
                    DistanceFormatter.formatDistanceWithUnit(
                        score.toFloat(),
                        FractionDigits.ONE,
                        context
                    )
                }

                6, 7 -> {
                    DurationFormatter.formatDurationLocalized(
                        context,
                        score,
                        TimeFormatter.HH_MM,
                        ZeroFormatter.REMOVE_ZERO_LEFT
                    )
                }

                8, 9 -> {
                    // Durations of one hour (3,600,000 ms) or more include hours; for example,
                    // 3,599,999 ms falls to the minutes-and-seconds branch.
                    if (score >= TimeUnit.HOURS.toMillis(1)) {
                        DurationFormatter.formatDurationLocalized(
                            context,
                            score,
                            TimeFormatter.HH_MM_SEC,
                            ZeroFormatter.NONE
                        )
                    } else {
                        DurationFormatter.formatDurationLocalized(
                            context,
                            score,
                            TimeFormatter.MM_SEC,
                            ZeroFormatter.NONE
                        )
                    }
                }

                else -> throw NoWhenBranchMatchedException()
            }
        val drawable = getRankDrawable(item.rank.toInt(), isMe)
        // A rank of 0 hides the rank text and a score of 0 hides the score, but both values are
        // still passed into the item.
        val showTitle = item.rank != 0L
        val showScore = item.score != 0L
        val backgroundRes = if (isMe) R.color.primary else R.color.transparent
        val nameColor = if (isMe) android.R.attr.textColorPrimaryInverse else android.R.attr.textColorPrimary
        // The rank number takes the primary color only for the current user below the top three;
        // every other row gets white.
        val rankColor = if (isMe && item.rank > 3) R.color.primary else R.color.white
        val scoreColor = if (isMe) android.R.attr.textColorPrimaryInverse else android.R.attr.textColorSecondary
        return AdapterItem.RankItem(
            item = item,
            score = score,
            rankItemName = title,
            imageUrl = item.imageUrl,
            rank = rank,
            isRankVisible = showTitle,
            isRankBadgeVisible = showTrophy,
            isScoreVisible = showScore,
            formattedScore = scoreString,
            rankDrawableResId = drawable,
            currentUser = isMe,
            itemBackground = backgroundRes,
            rankNameTextColor = nameColor,
            rankValueTextColor = rankColor,
            rankColor = scoreColor
        )
    }

    companion object {
        /**
         * Ranks 1 to 3 get their own circles. Any other rank up to 9, including 0 and negatives,
         * gets a plain circle, and 10 or more gets a rounded rectangle, each with a current-user
         * variant when isMe is true. For example, rank 12 with isMe gives
         * leaderboard_rounded_rectangle_rank_current.
         */
        @DrawableRes
        fun getRankDrawable(rank: Int, isMe: Boolean) = when (rank) {
            1 -> R.drawable.leaderboard_circle_rank_first
            2 -> R.drawable.leaderboard_circle_rank_second
            3 -> R.drawable.leaderboard_circle_rank_third
            in Int.MIN_VALUE..9 -> {
                if (isMe) R.drawable.leaderboard_circle_no_rank else R.drawable.leaderboard_circle_rank_other
            }
            else -> {
                if (isMe) R.drawable.leaderboard_rounded_rectangle_rank_current else R.drawable.leaderboard_rounded_rectangle_rank
            }
        }
    }
}
