package com.dradatro.android.creatorsclub.model.membership

import androidx.annotation.StringRes
import com.dradatro.android.results.lite.R

/**
 * What the user's membership shows: the lite club, or the club with its level and points.
 */
sealed class Membership {

    object AdiClubLite : Membership()

    /**
     * points is the number shown next to the level, and label says which points they are.
     */
    sealed class AdiClub : Membership() {
        abstract val level: AdiClubLevel
        abstract val points: Float
        @get:StringRes
        abstract val label: Int

        /**
         * The level points the member collected (markets without redeemable points).
         */
        data class LevelPoints(override val level: AdiClubLevel, override val points: Float) : AdiClub() {
            override val label: Int get() = R.string.membership_status_card_level_points_description
        }

        /**
         * The level points and the points the member can still spend; the spendable points are
         * shown.
         */
        data class LevelPointsAndPointsToSpend(
            override val level: AdiClubLevel,
            val levelPoints: Float,
            val pointsToSpend: Float
        ) : AdiClub() {
            override val points: Float get() = pointsToSpend
            override val label: Int get() = R.string.membership_status_card_redeemable_points_description
        }
    }
}
