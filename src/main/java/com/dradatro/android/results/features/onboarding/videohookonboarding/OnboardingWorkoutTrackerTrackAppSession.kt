/*
 * Records a "main" screen view through the app session tracker on the tracker's dispatcher.
 */
package com.dradatro.android.results.features.onboarding.videohookonboarding

import kotlinx.coroutines.withContext

internal suspend fun OnboardingWorkoutTracker.trackAppSession() {
    withContext(dispatcher) {
        appSessionTracker.trackScreen("main")
    }
}
