/*
 * Holds progress content for a challenge without a goal: the spanned progress value, two
 * visibility flags and a badge. As in the goal variant, equals and hashCode are written by hand so
 * the value is judged only by its toString() characters. This keeps equal models hashing alike
 * whatever spans they carry.
 */
package com.dradatro.android.challenges.features.detail.viewmodel

import android.text.SpannableString

data class UserProgressWithoutGoalUiModel(
    val showUserProgressContent: Boolean,
    val userProgressValue: SpannableString,
    val showFirstActivityMessage: Boolean,
    val badge: BadgeImage
) {
    // The progress value is compared by its plain text only, ignoring spans.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserProgressWithoutGoalUiModel) return false
        if (userProgressValue.toString() != other.userProgressValue.toString()) return false
        if (showFirstActivityMessage != other.showFirstActivityMessage) return false
        if (showUserProgressContent != other.showUserProgressContent) return false
        if (badge != other.badge) return false
        return true
    }

    override fun hashCode(): Int {
        // Hashing starts from the text rather than the first declared field, but the same four
        // fields feed both equals and hashCode.
        var result = userProgressValue.toString().hashCode()
        result = result * 31 + showUserProgressContent.hashCode()
        result = result * 31 + showFirstActivityMessage.hashCode()
        return result * 31 + badge.hashCode()
    }
}
