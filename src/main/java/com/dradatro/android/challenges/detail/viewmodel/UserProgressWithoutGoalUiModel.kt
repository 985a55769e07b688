/*
 * Holds a user's progress value, the metric label shown with it and a flag for showing that
 * content, as one UserProgressUi variant. Equality and hashing follow the text that is shown.
 */
package com.dradatro.android.challenges.detail.viewmodel

import android.text.SpannableString

class UserProgressWithoutGoalUiModel(
    val userProgressValue: SpannableString,
    val metricOfUserProgress: String,
    val showUserProgressContent: Boolean
) : UserProgressUi() {

    /**
     * Builds an empty, hidden model: empty value and metric, and the content flag false.
     */
    constructor() : this(
        userProgressValue = SpannableString(""),
        metricOfUserProgress = "",
        showUserProgressContent = false
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UserProgressWithoutGoalUiModel

        // The SpannableString is compared by its text only, so two values with the same characters
        // but different styling spans count as equal.
        if (userProgressValue.toString() != other.userProgressValue.toString()) return false
        if (metricOfUserProgress != other.metricOfUserProgress) return false
        if (showUserProgressContent != other.showUserProgressContent) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the text of the value rather than the span object, so models that equals treats
        // as equal also get equal hash codes.
        var result = userProgressValue.toString().hashCode()
        result = 31 * result + metricOfUserProgress.hashCode()
        result = 31 * result + showUserProgressContent.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserProgressWithoutGoalUiModel(userProgressValue=$userProgressValue, metricOfUserProgress=$metricOfUserProgress, showUserProgressContent=$showUserProgressContent)"
    }
}
