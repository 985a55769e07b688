/*
 * Models the rows of a leaderboard list: a ranked entry whose display values are already resolved,
 * a placeholder standing in for a rank, and a headline row. Each row's key is its rank string, so
 * rows are told apart by rank rather than by the rest of their content.
 */
package com.dradatro.android.leaderboard.feature.view

import com.dradatro.android.leaderboard.usecases.entities.ListItem
import com.dradatro.android.results.lite.R

sealed class AdapterItem(itemKey: String) {
    data class RankItem(
        val item: ListItem?,
        val rankItemName: String,
        val score: Long?,
        val imageUrl: String?,
        val rank: String,
        val isRankVisible: Boolean,
        val isRankBadgeVisible: Boolean,
        val isScoreVisible: Boolean,
        val formattedScore: String,
        val imagePlaceholder: Int = R.drawable.leaderboard_img_leaderboard_user_avatar_placeholder,
        val rankDrawableResId: Int,
        val currentUser: Boolean,
        val itemBackground: Int,
        val rankNameTextColor: Int,
        val rankValueTextColor: Int,
        val rankColor: Int
    ) :
        AdapterItem(rank) {
        /**
         * A rank item and a placeholder for the same rank produce equal keys.
         */
        override val key: String
            get() = rank
    }

    data class PlaceholderItem(
        val rank: String,
        val imagePlaceholder: Int = R.drawable.leaderboard_img_leaderboard_user_avatar_placeholder,
        val rankDrawableResId: Int
    ) : AdapterItem(rank) {
        override val key: String
            get() = rank
    }

    /**
     * The superclass is given the fixed key "0", but key returns rank, so the two agree only while
     * rank keeps its default.
     */
    data class HeadlineItem(val rank: String = "0", val rankText: String, val sortByText: String) : AdapterItem("0") {
        override val key: String
            get() = rank
    }

    /**
     * Holds the key passed by the subclass constructor, which key returns unless a subclass
     * overrides it.
     */
    private val itemKey = itemKey
    open val key
        get() = itemKey


}
