package com.dradatro.android.challenges.features.compactview.progresscard.viewmodel

/**
 * Why the challenges card shows no challenges (besides the events' own errors).
 */
sealed class ChallengesError : Exception() {

    object FeatureDisabled : ChallengesError()

    object NoChallengesAvailable : ChallengesError()
}
