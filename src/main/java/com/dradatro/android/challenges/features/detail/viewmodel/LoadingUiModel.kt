/*
 * Loading state, with separate flags for joining and leaving.
 */
package com.dradatro.android.challenges.features.detail.viewmodel

data class LoadingUiModel (val isJoining: Boolean = false, val isLeaving: Boolean = false): ChallengesUiModel()
