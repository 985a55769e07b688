/*
 * States for video download and playback; only StartToPlayVideo carries data, the workout to play.
 */
package com.dradatro.android.results.features.workout.soldavik.viewmodel

import com.dradatro.android.results.features.standaloneworkouts.data.StandaloneWorkoutData

sealed class VideoViewState {

    object ReadyToDownloadVideo : VideoViewState()
    object DownloadingVideo : VideoViewState()
    object ErrorDownloadVideo : VideoViewState()
    data class StartToPlayVideo(val workoutData: StandaloneWorkoutData) : VideoViewState()
    object ReadyToPlayVideo : VideoViewState()
}
