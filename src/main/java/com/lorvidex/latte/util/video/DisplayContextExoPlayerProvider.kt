/*
 * Hands out pooled ExoPlayer instances through an ExoPlayerProvider that is built on the first
 * obtain or release call. As a display observer, it watches each shown display's lifecycle and
 * cleans up that provider on destroy, but only if it was already created.
 */
package com.lorvidex.latte.util.video

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.lorvidex.latte.context.LatteDisplayContext
import com.lorvidex.latte.displays.DisplayObserver
import com.lorvidex.latte.displays.LatteDisplay
import com.lorvidex.latte.extensions.valueIfInitialized
import com.google.android.exoplayer2.SimpleExoPlayer
import kotlin.LazyThreadSafetyMode

internal class DisplayContextExoPlayerProvider(application: Application) :
    PlayerProvider<SimpleExoPlayer>, DisplayObserver {

    /**
     * The lazy uses no locking, so it must only be initialized from one thread.
     */
    private val actualPlayerProvider = lazy(LazyThreadSafetyMode.NONE) {
        ExoPlayerProvider(application)
    }

    override fun obtainPlayer(): SimpleExoPlayer {
        return actualPlayerProvider.value.acquirePlayer()
    }

    override fun releasePlayer(player: SimpleExoPlayer) {
        actualPlayerProvider.value.recyclePlayer(player)
    }

    override fun onDisplayed(display: LatteDisplay, rootContext: LatteDisplayContext) {
        display.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                // After cleanUp the same provider stays in the lazy, so later obtain calls reuse
                // it with its memory callbacks unregistered.
                actualPlayerProvider.valueIfInitialized()?.cleanUp()
            }
        })
    }
}
