/*
 * Holds a view-side Action that VoiceFeedbackAdapter answers by posting a stop command.
 */
package com.dradatro.android.results.features.workout.action

import com.dradatro.android.results.features.workout.duringworkout.Action

object ViewActions {
    object MuteVoiceCoach : Action()
}
