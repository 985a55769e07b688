/*
 * Closed set of video download and playback states; only the playback-start state carries data, a
 * nullable file URI.
 */
package com.dradatro.android.results.features.workout.soldavik.view

internal sealed class VideoViewState {
    object ReadyToPlayVideo : VideoViewState()
    object ReadyToDownloadVideo : VideoViewState()
    object DownloadingVideo : VideoViewState()
    object ErrorDownloadVideo : VideoViewState()
    data class StartToPlayVideo(val fileUri: String?) : VideoViewState()
}
