/*
 * Shows the castDoneContainer overlay when playback reaches STATE_ENDED and hides it for every
 * other state. The done view therefore appears only after the video finishes.
 */
package com.dradatro.android.results.features.cast

import android.view.View
import android.widget.FrameLayout
import com.google.android.exoplayer2.Player
import com.dradatro.android.results.lite.R

class PresentationPlayerListener(private val presentation: CastVideoPresentation) : Player.Listener {

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) {
            // The ?. call skips the change if no castDoneContainer is found.
            presentation.findViewById<FrameLayout>(R.id.castDoneContainer)
                    ?.visibility = View.VISIBLE
        } else {
            presentation.findViewById<FrameLayout>(R.id.castDoneContainer)
                    ?.visibility = View.GONE
        }
    }

}
