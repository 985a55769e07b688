/*
 * Reloads the challenge when connectivity is reported; a lost connection triggers nothing.
 */
package com.dradatro.android.challenges.features.detail.viewmodel

internal fun ChallengeDetailsViewModel.registerInternetConnectivity(isConnected: Boolean) {
    if (isConnected) {
        loadChallenge()
    }
}
