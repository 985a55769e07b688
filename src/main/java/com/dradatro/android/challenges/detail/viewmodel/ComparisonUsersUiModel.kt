/*
 * Immutable state for a side-by-side comparison of two users' progress, names, avatars and
 * positions, placed in the UiModel hierarchy through UserProgressUi.
 */
package com.dradatro.android.challenges.detail.viewmodel

import android.text.SpannableString

/**
 * With every default, shouldShow is false and all texts are empty.
 */
data class ComparisonUsersUiModel(
    val shouldShow: Boolean = false,
    val firstUserProgress: SpannableString = SpannableString(""),
    val firstUserName: String = "",
    val firstUserAvatar: String = "",
    val secondUserProgress: SpannableString = SpannableString(""),
    val secondUserName: String = "",
    val secondUserAvatar: String = "",
    val fistUserPosition: String = "",
    val secondUserPosition: String = "",
    val metricText: String = ""
) : UserProgressUi()
