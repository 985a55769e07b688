/*
 * Challenges UI state wrapping one LeaderboardParams filter configuration value.
 */
package com.dradatro.android.challenges.detail.viewmodel

import com.dradatro.android.challenges.config.LeaderboardParams

data class LeaderboardUiModel(val filterConfiguration: LeaderboardParams) : ChallengesUiModel()
