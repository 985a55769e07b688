/*
 * Forwards ExoPlayer listener events to the matching overridable callbacks of the given
 * BaseVideoPlayer, so subclasses react to playback without registering listeners themselves.
 */
package com.lorvidex.latte.views

import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player

/**
 * Listener that forwards player events to the callbacks of [BaseVideoPlayer].
 */
internal class BaseVideoPlayerListener(
    private val player: BaseVideoPlayer
) : Player.Listener {
    override fun onPlayerError(error: PlaybackException) {
        player.onError(error)
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Ready, buffering and ended pass playWhenReady through, idle passes nothing, and any
        // other state value is ignored.
        when (playbackState) {
            Player.STATE_READY -> { player.onReady(playWhenReady) }
            Player.STATE_BUFFERING -> { player.onBuffering(playWhenReady) }
            Player.STATE_ENDED -> { player.onEnded(playWhenReady) }
            Player.STATE_IDLE -> { player.onIdle() }
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // Only the change to playing is forwarded; a change to not playing calls nothing here.
        if (isPlaying) {
            player.onPlaying()
        }
    }
}
