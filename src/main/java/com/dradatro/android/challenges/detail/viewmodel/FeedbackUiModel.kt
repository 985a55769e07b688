/*
 * Challenges UI state that carries a single url string.
 */
package com.dradatro.android.challenges.detail.viewmodel

data class FeedbackUiModel(val url: String) : ChallengesUiModel()
