/*
 * Error screen state where callers must supply only mainText.
 */
package com.dradatro.android.challenges.features.detail.viewmodel

data class ErrorViewState(
    val headerText: String? = null,
    val mainText: String,
    val iconRes: Int = 0,
    val isCtaButtonVisible: Boolean = true,
    val ctaText: String? = null,
    val shouldSnackBarMessage: Boolean = false,
) : ChallengesUiModel()
