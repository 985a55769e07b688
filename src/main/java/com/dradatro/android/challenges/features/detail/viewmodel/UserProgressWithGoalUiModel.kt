/*
 * Holds the progress-bar state for a challenge with a goal: a visibility flag, the spanned
 * progress text, the bar value, the goal text and a badge. equals and hashCode are written by hand
 * so that both work from the text's toString() form. Models whose text has the same characters
 * therefore compare equal and hash alike, whatever spans they carry.
 */
package com.dradatro.android.challenges.features.detail.viewmodel

import android.text.SpannableString

data class UserProgressWithGoalUiModel(
    val showProgressBar: Boolean,
    val userProgressBarValueText: SpannableString,
    val progressBarValue: Float,
    val progressBarGoalText: String,
    val badge: BadgeImage
) {
    // The progress text is compared by its plain text only, ignoring spans.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserProgressWithGoalUiModel) return false
        if (showProgressBar != other.showProgressBar) return false
        if (userProgressBarValueText.toString() != other.userProgressBarValueText.toString()) return false
        if (progressBarValue != other.progressBarValue) return false
        if (progressBarGoalText != other.progressBarGoalText) return false
        if (badge != other.badge) return false
        return true
    }

    override fun hashCode(): Int {
        var result = showProgressBar.hashCode()
        // Each step multiplies the running result by 31 and adds the next field's hash. For
        // example, if showProgressBar is true, the start is 1231, and the next result is 38161
        // plus the text's hash.
        result = result * 31 + userProgressBarValueText.toString().hashCode()
        result = result * 31 + progressBarValue.hashCode()
        result = result * 31 + progressBarGoalText.hashCode()
        return result * 31 + badge.hashCode()
    }
}
