/*
 * State for one user's progress toward a goal; with defaults the progress bar shows at 0f and
 * every text is empty.
 */
package com.dradatro.android.challenges.detail.viewmodel

import android.text.SpannableString

data class UserProgressWithGoalUiModel(
    val userProgressBarValueText: SpannableString = SpannableString(""),
    val showProgressBar: Boolean = true,
    val progressBarValue: Float = 0f,
    val progressBarGoalText: String = "",
    val metricOfUserProgress: String = ""
) : UserProgressUi()
