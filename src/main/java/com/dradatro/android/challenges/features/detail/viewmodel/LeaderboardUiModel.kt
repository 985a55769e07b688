/*
 * Action that carries the leaderboard filter parameters to open with.
 */
package com.dradatro.android.challenges.features.detail.viewmodel

import com.dradatro.android.challenges.config.LeaderboardParams

data class LeaderboardUiModel(val filterConfiguration: LeaderboardParams) : Actions()
