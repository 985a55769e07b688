/*
 * Posted as a Runnable, it hides the player view's play/pause button while a buffering-state event
 * reports buffering and shows it otherwise.
 */
package app.video.ui

import android.view.View
import com.dradatro.android.results.features.videoplayer.RtVideoPlayerViewModel
import com.dradatro.android.results.features.videoplayer.SoldaVikPlayerView

internal class BufferingVisibilityRunnable(
    private val view: SoldaVikPlayerView,
    private val event: RtVideoPlayerViewModel.Event
) : Runnable {

    override fun run() {
        val button = view.exoPlayPause
        // Any other event subtype fails this cast.
        val visibility = if ((event as RtVideoPlayerViewModel.Event.VideoBufferingState).isBuffering) View.GONE else View.VISIBLE
        button.visibility = visibility
    }

}
