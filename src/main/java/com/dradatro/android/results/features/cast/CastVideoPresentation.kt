/*
 * Shows video on a Cast receiver's display and reports its lifecycle over the default EventBus.
 * onStart posts a VideoPresentationReadyEvent carrying this presentation and attaches a
 * PresentationPlayerListener to the player the PlayerView already holds. onStop detaches that
 * player, hides the done overlay and posts the event with null. statusChangedFlow turns these
 * events into a Flow by registering a PresentationStatusListener for as long as the flow is
 * collected.
 */
package com.dradatro.android.results.features.cast

import android.content.Context
import android.os.Bundle
import android.view.Display
import android.view.View
import android.widget.FrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.gms.cast.CastPresentation
import com.dradatro.android.results.features.cast.events.VideoPresentationReadyEvent
import com.dradatro.android.results.lite.R
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import org.greenrobot.eventbus.EventBus

class CastVideoPresentation(context: Context, display: Display) : CastPresentation(context, display) {

    var isStarted: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cast_video)
    }

    override fun onStart() {
        super.onStart()
        isStarted = true
        if (isStarted) {
            EventBus.getDefault().post(VideoPresentationReadyEvent(this))
            // The listener is added only if a player is already set on the view when onStart runs;
            // a null player skips it.
            findViewById<PlayerView>(R.id.castVideoView).player?.addListener(PresentationPlayerListener(this))
        }
    }

    override fun onStop() {
        super.onStop()
        isStarted = false
        // With the player cleared, a later onStart attaches no listener unless a player is set on
        // the view again first.
        findViewById<PlayerView>(R.id.castVideoView).player = null
        findViewById<FrameLayout>(R.id.castDoneContainer).visibility = View.GONE
        // Collectors of statusChangedFlow receive null here, telling them the presentation has
        // stopped.
        EventBus.getDefault().post(VideoPresentationReadyEvent(null))
        EventBus.getDefault().unregister(this)
    }

    companion object {
        // Emits the current presentation (or null once it stops) for every VideoPresentationReadyEvent.
        fun statusChangedFlow(): Flow<CastVideoPresentation?> = callbackFlow {
            val presentationListener = PresentationStatusListener(this)
            EventBus.getDefault().register(presentationListener)

            // awaitClose keeps the producer open until collection ends, then unregisters the
            // listener.
            awaitClose {
                EventBus.getDefault().unregister(presentationListener)
            }
        }
    }
}
