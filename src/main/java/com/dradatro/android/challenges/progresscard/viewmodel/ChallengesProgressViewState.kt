/*
 * Immutable snapshot of the progress card UI; the defaults mean no error, no icon, an empty
 * message and an empty challenge list.
 */
package com.dradatro.android.challenges.progresscard.viewmodel

import androidx.annotation.DrawableRes

internal data class ChallengesProgressViewState(
    val isShowingError: Boolean = false,
    val hideActionInCard: Boolean = false,
    @DrawableRes val errorIcon: Int = 0,
    val errorMessage: String? = "",
    val challenges: List<ProgressItem>? = arrayListOf()
)
