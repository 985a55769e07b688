/*
 * Display data for comparing two users side by side: each user's progress, name, avatar and
 * position, plus a metric label and a badge.
 */
package com.dradatro.android.challenges.features.detail.viewmodel

import android.text.SpannableString

data class ComparisonUsersUiModel(
    val shouldShow: Boolean,
    val firstUserProgress: SpannableString,
    val firstUserName: String,
    val firstUserAvatar: String,
    val secondUserProgress: SpannableString,
    val secondUserName: String,
    val secondUserAvatar: String,
    val fistUserPosition: String,
    val secondUserPosition: String,
    val metricText: String,
    val badge: BadgeImage
)
