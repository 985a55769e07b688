/*
 * Passes the given challenge to the view model's tracker as a user-joined notification and does
 * nothing else.
 */
package com.dradatro.android.challenges.features.detail.viewmodel

import com.dradatro.android.events.domain.entities.events.Challenge

internal class ChallengeDetailsViewModelNotifyCrmUserJoined11(private val viewModel: ChallengeDetailsViewModel, private val challenge: Challenge) {
    suspend fun run() {
        viewModel.tracker.notifyCrmUserJoined(challenge)
    }
}
