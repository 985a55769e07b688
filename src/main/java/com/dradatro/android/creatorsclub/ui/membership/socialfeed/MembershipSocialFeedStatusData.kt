/*
 * Immutable holder of preformatted points, styled texts, level icon and level progress for
 * display.
 */
package com.dradatro.android.creatorsclub.ui.membership.socialfeed

import androidx.compose.ui.text.AnnotatedString

/**
 * isLastLevel defaults to false, so callers set it only for the final level.
 */
data class MembershipSocialFeedStatusData(
    val pointsToDisplay: String,
    val levelIcon: Int,
    val currentLevelLoadPercentage: Float,
    val pointsDescription: AnnotatedString,
    val pointsText: AnnotatedString,
    val isLastLevel: Boolean = false,
)
