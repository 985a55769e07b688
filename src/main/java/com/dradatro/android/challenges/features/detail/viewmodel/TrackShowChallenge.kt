/*
 * Sends a challenge view to the tracker with the loading time, whether the source is
 * "DEEP_LINKING", and whether the challenge has a group; a null challenge counts as having no
 * group.
 */
package com.dradatro.android.challenges.features.detail.viewmodel

internal suspend fun ChallengeDetailsViewModel.trackShowChallenge(loadingTime: String) {
    tracker.trackChallengeView(loadingTime, extras.source == "DEEP_LINKING", extras.challenge?.hasGroup() == true, extras.source)
}
