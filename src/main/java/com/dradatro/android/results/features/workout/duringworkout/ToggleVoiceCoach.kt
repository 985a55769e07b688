/*
 * Flips the voice coach setting. Enabling it while the volume is 0 sets the volume to 100; every
 * other case sends a mute action.
 */
package com.dradatro.android.results.features.workout.duringworkout

import com.dradatro.android.results.features.workout.action.ViewActions

internal suspend fun WorkoutViewModel.toggleVoiceCoach() {
    voiceFeedbackSettings.enabled.set(!voiceFeedbackSettings.enabled.get())

    // The else branch covers both switching the coach off and switching it on with a non-zero
    // volume; both emit MuteVoiceCoach to actions and to voiceFeedbackAdapter.
    if (voiceFeedbackSettings.enabled.get() && voiceFeedbackSettings.volume.get() == 0) {
        voiceFeedbackSettings.volume.set(100)
    } else {
        with(ViewActions.MuteVoiceCoach) {
            actions.emit(this)
            voiceFeedbackAdapter.handleAction(this)
        }
    }
}
