/*
 * Builds a completion callback that always clears loadJob and calls onJoinChallenge only on
 * success.
 */
package com.dradatro.android.challenges.features.detail.viewmodel

private fun ChallengeDetailsViewModel.onJoinChallengeCompleted(): (Throwable?) -> Unit =
    { throwable ->
        loadJob = null
        if (throwable == null) {
            onJoinChallenge()
        }
    }
