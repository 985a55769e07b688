/*
 * Defines two kinds of history item: a filled challenge entry and a placeholder singleton. Because
 * UiModel is sealed, a when over it needs only these two branches to be exhaustive.
 */
package com.dradatro.android.challenges.features.history

sealed class UiModel {
    data class ChallengeHistory(
        val imageUrl: String?,
        val title: String,
        val progress: CharSequence,
        val goal: String,
        val progressBarValue: Float,
        val duration: String,
        val progressBarIsVisible: Boolean,
        val date: String,
        val isMonthChanged: Boolean
    ) : UiModel()

    object ChallengeHistoryPlaceholder : UiModel()
}
