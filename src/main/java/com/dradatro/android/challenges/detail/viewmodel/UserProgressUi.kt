/*
 * Sealed UiModel subtype; ComparisonUsersUiModel and UserProgressWithGoalUiModel extend it.
 */
package com.dradatro.android.challenges.detail.viewmodel

sealed class UserProgressUi : UiModel()
