/*
 * Challenges UI state carrying the confirmation dialog text as a string.
 */
package com.dradatro.android.challenges.detail.viewmodel

data class LeaveDialogUiModel(val confirmationDialog: String) : ChallengesUiModel()
