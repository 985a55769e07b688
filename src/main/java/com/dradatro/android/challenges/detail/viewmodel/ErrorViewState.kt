/*
 * Error view state where only mainText is required; isCtaButtonVisible defaults to true,
 * shouldSnackBarMessage to false.
 */
package com.dradatro.android.challenges.detail.viewmodel

data class ErrorViewState(
    val headerText: String? = null,
    val mainText: String,
    val iconRes: Int = 0,
    val isCtaButtonVisible: Boolean = true,
    val ctaText: String? = null,
    val shouldSnackBarMessage: Boolean = false
) :
    ChallengesUiModel()
