/*
 * Holds the values of the collaborative progress card built by the detail builder, as a
 * UserProgressUi. The class is plain, so equality, hashing and printing are written by hand over
 * all nine fields. isLoading is the only mutable field, and changing it changes equals and
 * hashCode, so an instance should not be altered while it sits in a hashed collection.
 */
package com.dradatro.android.challenges.detail.viewmodel

import android.text.SpannableString

class CollaborativeChallengeUiModel(
    val shouldShow: Boolean = false,
    val progress: Float = 0f,
    val collaborativeGoalText: String = "",
    val collaborativeProgressText: SpannableString = SpannableString(""),
    val showGoal: Boolean = false,
    var isLoading: Boolean = false,
    val individualContributionText: SpannableString = SpannableString(""),
    val showIndividualContribution: Boolean = false,
    val showCollaborativeProgressError: Boolean = false
) : UserProgressUi() {

    // Spannable texts are compared by their plain text only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison, so an instance of a subclass never equals this class.
        if (javaClass != other?.javaClass) return false
        other as CollaborativeChallengeUiModel
        if (shouldShow != other.shouldShow) return false
        if (progress != other.progress) return false
        if (collaborativeGoalText != other.collaborativeGoalText) return false
        if (collaborativeProgressText.toString() != other.collaborativeProgressText.toString()) return false
        if (showGoal != other.showGoal) return false
        if (isLoading != other.isLoading) return false
        if (individualContributionText.toString() != other.individualContributionText.toString()) return false
        if (showIndividualContribution != other.showIndividualContribution) return false
        return showCollaborativeProgressError == other.showCollaborativeProgressError
    }

    /**
     * Uses the same fields as equals, with spannables hashed by their text, so equal models always
     * get equal hashes.
     */
    override fun hashCode(): Int {
        var result = shouldShow.hashCode()
        result = 31 * result + progress.hashCode()
        result = 31 * result + collaborativeGoalText.hashCode()
        result = 31 * result + collaborativeProgressText.toString().hashCode()
        result = 31 * result + showGoal.hashCode()
        result = 31 * result + isLoading.hashCode()
        result = 31 * result + individualContributionText.toString().hashCode()
        result = 31 * result + showIndividualContribution.hashCode()
        result = 31 * result + showCollaborativeProgressError.hashCode()
        return result
    }

    /**
     * Spannables are printed through string templates, which show their plain text.
     */
    override fun toString(): String =
        "CollaborativeChallengeUiModel(shouldShow=$shouldShow, progress=$progress, " +
            "collaborativeGoalText=$collaborativeGoalText, collaborativeProgressText=$collaborativeProgressText, " +
            "showGoal=$showGoal, isLoading=$isLoading, individualContributionText=$individualContributionText, " +
            "showIndividualContribution=$showIndividualContribution, " +
            "showCollaborativeProgressError=$showCollaborativeProgressError)"
}
