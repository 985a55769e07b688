/*
 * Closed set of one-off events the view model sends to its view: play a workout video, show share
 * text, or open a feedback link.
 */
package com.dradatro.android.results.features.workout.soldavik.viewmodel

import com.dradatro.android.results.features.standaloneworkouts.data.SoldaVikData

sealed class ViewEvents {
    data class StartToPlayVideo(val workoutData: SoldaVikData) : ViewEvents()
    data class ShowShareWorkout(val messageDescription: String) : ViewEvents()
    data class ShowFeedbackLink(val link: String = "https://surveyhero.com/c/df0976f7") : ViewEvents()
}
