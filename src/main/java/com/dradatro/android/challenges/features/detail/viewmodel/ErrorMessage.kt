/*
 * Error state with a message and a flag for blocking the button.
 */
package com.dradatro.android.challenges.features.detail.viewmodel

data class ErrorMessage(val blockButton: Boolean, val message: String): ChallengesUiModel()
