/*
 * Only tells whether the leaderboard section is visible and carries nothing else.
 */
package com.dradatro.android.races.features.details.viewmodel

internal data class LeaderboardViewState(val show: Boolean)
