/*
 * Challenges UI state holding the list of allowed sport type ints.
 */
package com.dradatro.android.challenges.detail.viewmodel

data class GetStartedUiModel(val allowedSportTypes: List<Int>) : ChallengesUiModel()
