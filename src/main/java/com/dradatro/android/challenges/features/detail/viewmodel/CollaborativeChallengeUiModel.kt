/*
 * Holds the display state of a collaborative challenge's progress section. It overrides equals,
 * hashCode and toString by hand so that its two SpannableString fields are compared by their text
 * alone.
 */
package com.dradatro.android.challenges.features.detail.viewmodel

import android.text.SpannableString

class CollaborativeChallengeUiModel(
    val shouldShow: Boolean,
    val progress: Float,
    val collaborativeGoalText: String,
    val collaborativeProgressTitleText: String,
    val collaborativeProgressText: SpannableString,
    val showGoal: Boolean,
    val isLoading: Boolean,
    val individualContributionTitleText: String,
    val individualContributionText: SpannableString,
    val badge: BadgeImage
) {

    /**
     * Every field must match for two models to be equal, but the two SpannableString fields are
     * compared through toString(). Spans are therefore ignored: "5 km" in bold equals "5 km" in
     * plain style, so a change in styling alone does not make a new model unequal to the old one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CollaborativeChallengeUiModel) return false

        if (shouldShow != other.shouldShow) return false
        if (collaborativeProgressTitleText != other.collaborativeProgressTitleText) return false
        if (individualContributionTitleText != other.individualContributionTitleText) return false
        if (progress != other.progress) return false
        if (badge != other.badge) return false
        if (collaborativeGoalText != other.collaborativeGoalText) return false
        if (collaborativeProgressText.toString() != other.collaborativeProgressText.toString()) return false
        if (showGoal != other.showGoal) return false
        if (isLoading != other.isLoading) return false
        if (individualContributionText.toString() != other.individualContributionText.toString()) return false

        return true
    }

    /**
     * Mixes the fields with the 31-multiplier pattern and hashes the spannable fields by their
     * text. This keeps it consistent with equals, so models that are equal always get the same
     * hash.
     */
    override fun hashCode(): Int {
        var result = shouldShow.hashCode()
        result = 31 * result + progress.hashCode()
        result = 31 * result + collaborativeGoalText.hashCode()
        result = 31 * result + collaborativeProgressTitleText.hashCode()
        result = 31 * result + collaborativeProgressText.toString().hashCode()
        result = 31 * result + showGoal.hashCode()
        result = 31 * result + isLoading.hashCode()
        result = 31 * result + individualContributionTitleText.hashCode()
        result = 31 * result + individualContributionText.toString().hashCode()
        result = 31 * result + badge.hashCode()
        return result
    }

    /**
     * Interpolating the SpannableString fields prints only their text.
     */
    override fun toString(): String {
        return "CollaborativeChallengeUiModel(shouldShow=$shouldShow, progress=$progress, " +
            "collaborativeGoalText=$collaborativeGoalText, " +
            "collaborativeProgressTitleText=$collaborativeProgressTitleText, " +
            "collaborativeProgressText=$collaborativeProgressText, showGoal=$showGoal, isLoading=$isLoading, " +
            "individualContributionTitleText=$individualContributionTitleText, " +
            "individualContributionText=$individualContributionText, badge=$badge)"
    }
}
