/*
 * Carries the rank text and whether the rank content is shown, as a UserProgressUi variant that is
 * compared and hashed by both fields.
 */
package com.dradatro.android.challenges.detail.viewmodel

class UserRankUiModel(
    var rank: String,
    val showUserRankContent: Boolean
) : UserProgressUi() {
    /**
     * Builds an empty rank that is hidden.
     */
    constructor() : this(rank = "", showUserRankContent = false)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserRankUiModel) return false

        if (rank != other.rank) return false
        if (showUserRankContent != other.showUserRankContent) return false

        return true
    }

    override fun hashCode(): Int {
        var result = rank.hashCode()
        // The flag adds 1 when the content is shown and 0 otherwise, so the hash depends on both
        // fields that equals checks.
        result = 31 * result + if (showUserRankContent) 1 else 0
        return result
    }

    override fun toString(): String {
        return "UserRankUiModel(rank=$rank, showUserRankContent=$showUserRankContent)"
    }
}
