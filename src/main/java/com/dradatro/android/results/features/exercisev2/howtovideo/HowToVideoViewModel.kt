/*
 * Builds the screen state for an exercise's how-to video and turns player callbacks into state
 * changes and monitoring data. On creation it posts a PlayVideo state carrying the exercise name,
 * its how-to stream URL and a Listener. The Listener reports stream errors to apmTracker, records
 * a metric on onPause2, and posts Finish when the player closes; its other callbacks do nothing.
 */
package com.dradatro.android.results.features.exercisev2.howtovideo

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.google.android.exoplayer2.Player
import com.dradatro.android.apm.APMUtils
import com.dradatro.android.results.features.exercisev2.Exercise
import com.dradatro.android.results.features.videoplayer.RtVideoPlayerListener
import com.dradatro.android.results.features.videoplayer.VideoStreamApmTracker
import com.dradatro.android.util.lifecycle.SingleLiveEvent

class HowToVideoViewModel(
    application: Application,
    val exercise: Exercise
) : AndroidViewModel(application), Player.Listener {

    val apmTracker = VideoStreamApmTracker()
    val viewState = SingleLiveEvent<ViewState>()

    init {
        // Posted during construction, so the state is already set before any observer attaches.
        viewState.setValue(ViewState.PlayVideo(exercise.exerciseName, exercise.howToVideoStream, Listener()))
    }

    sealed class ViewState {
        object Finish : ViewState()
        data class PlayVideo(val title: String, val url: String, val listener: RtVideoPlayerListener) : ViewState()
    }

    /**
     * An inner class so it can reach this instance's exercise, apmTracker and viewState.
     */
    inner class Listener : RtVideoPlayerListener {

        override fun onStart() {
            //no-op
        }

        override fun onEnd() {
            //no-op
        }

        override fun onError(error: Exception) {
            apmTracker.reportStreamError("how_to", exercise.exerciseId, error)
        }

        override fun onSeek(position: Long) {
            //no-op
        }

        override fun onPlay() {
            //no-op
        }

        override fun onClose() {
            // Finish tells the view to leave the video; no other code here posts it.
            viewState.setValue(ViewState.Finish)
        }

        override fun onPause2() {
            // The last argument is always true, whatever the playback state.
            APMUtils.recordMetric("how_to", "VideoStream", true)
        }

        override fun onReady() {
            //no-op
        }

        override fun onProgress(position: Long, duration: Long) {
            //no-op
        }
    }
}
