/*
 * Challenges UI error carrying a message; blockButton defaults to false.
 */
package com.dradatro.android.challenges.detail.viewmodel

data class ErrorMessage(val blockButton: Boolean = false, val message: String) : ChallengesUiModel()
