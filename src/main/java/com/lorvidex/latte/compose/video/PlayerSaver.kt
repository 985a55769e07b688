package com.lorvidex.latte.compose.video

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import com.lorvidex.latte.util.video.PlayerProvider
import com.google.android.exoplayer2.SimpleExoPlayer

/**
 * Custom [Saver] to persist a [SimpleExoPlayer] as a [PlayerState] and restore it again.
 * On restore the player is obtained from the [PlayerProvider] and configured with the saved state.
 */
internal class PlayerSaver(
    private val playerProvider: PlayerProvider<SimpleExoPlayer>
) : Saver<SimpleExoPlayer, PlayerState> {
    override fun restore(value: PlayerState): SimpleExoPlayer {
        // Saved settings are applied before prepare(), so playback resumes at the saved window,
        // position, volume and play intent.
        return playerProvider.obtainPlayer().also { player ->
            player.volume = value.volume
            player.playWhenReady = value.playing
            player.seekTo(value.currentWindow, value.position)
            player.prepare()
        }
    }

    override fun SaverScope.save(value: SimpleExoPlayer): PlayerState {
        // Only play intent, window index, position and volume are persisted.
        return PlayerState(value.playWhenReady, value.currentWindowIndex, value.currentPosition, value.volume)
    }
}
