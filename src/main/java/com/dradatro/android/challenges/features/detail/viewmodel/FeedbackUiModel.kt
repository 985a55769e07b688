/*
 * Action that carries a feedback URL for the screen to open.
 */
package com.dradatro.android.challenges.features.detail.viewmodel

data class FeedbackUiModel(val url: String) : Actions()
