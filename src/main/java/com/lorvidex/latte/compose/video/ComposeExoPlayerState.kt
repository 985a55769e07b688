/*
 * Mirrors a player's play-when-ready flag, playback state, duration, volume and first-frame flag
 * into Compose snapshot states, so composables recompose when they change. Each state is seeded
 * from the player at construction, then updated by a listener that is registered in init. Calling
 * close unregisters that listener, and after that the states stop updating.
 */
package com.lorvidex.latte.compose.video

import androidx.compose.runtime.mutableStateOf
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import java.io.Closeable

/**
 * Snapshot state holder that observes the [Player] state changes through a [Player.Listener] and
 * provides its current state.
 */
class ComposeExoPlayerState(
    val player: SimpleExoPlayer,
) : Closeable {
    val playWhenReadyState = mutableStateOf(player.playWhenReady)
    val playbackStateState = mutableStateOf(player.playbackState)
    /**
     * C.TIME_UNSET becomes null, so an unknown duration reads as null rather than as a sentinel
     * number.
     */
    val durationState = mutableStateOf(player.contentDuration
        .let { if (it != C.TIME_UNSET) it else null })
    val volumeState = mutableStateOf(player.volume)
    val renderedFirstFrameState = mutableStateOf(false)

    private val listener = object : Player.Listener {
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            playWhenReadyState.value = playWhenReady
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            playbackStateState.value = playbackState
        }

        override fun onRenderedFirstFrame() {
            renderedFirstFrameState.value = true
        }

        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            durationState.value = player.contentDuration.let { if (it != C.TIME_UNSET) it else null }
        }

        override fun onVolumeChanged(volume: Float) {
            volumeState.value = volume
        }
    }

    /**
     * Follows playWhenReady alone, not playbackState, so it stays true while the player is
     * buffering.
     */
    val isPlaying: Boolean
        get() = playWhenReadyState.value

    init {
        player.addListener(listener)
    }

    override fun close() {
        player.removeListener(listener)
    }
}
