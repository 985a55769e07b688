/*
 * Shows a player's video in a clipped TextureView or SurfaceView hosted through AndroidView, sized
 * by the chosen resize mode. The view made by the factory is stored in viewState so the
 * DisposableEffect keyed on the player can reattach it to a new player and detach it on disposal.
 * A player listener writes the video size into videoSizeState, which feeds the fit and zoom
 * modifiers and the update block. The update block keeps the view transparent while the size is
 * still VideoSize.UNKNOWN.
 */
package com.lorvidex.latte.compose.video

import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.video.VideoSize

@Composable
internal fun VideoSurface(
    player: Player,
    modifier: Modifier = Modifier,
    @Suppress("SameParameterValue") mode: VideoSurfaceResizeMode = VideoSurfaceResizeMode.FIT,
    @Suppress("SameParameterValue") useTextureView: Boolean = true
) {
    // Null until the factory runs; while it is null the effect attaches nothing and the factory's
    // own attach call covers the player.
    val viewState: MutableState<View?> = remember { mutableStateOf(null) }
    val videoSizeState = remember { mutableStateOf(VideoSize.UNKNOWN) }
    val clippedModifier = modifier.clipToBounds()
    val mediaModifier = when (mode) {
        VideoSurfaceResizeMode.FIT -> clippedModifier.fitVideo(videoSizeState)
        // FILL adds no size modifier, so the view simply takes the clipped bounds.
        VideoSurfaceResizeMode.FILL -> clippedModifier
        VideoSurfaceResizeMode.ZOOM -> clippedModifier.zoomVideo(videoSizeState)
    }

    AndroidView(
        factory = {
            val view = if (useTextureView) {
                TextureView(it)
            } else {
                SurfaceView(it)
            }
            if (view is TextureView) {
                player.setVideoTextureView(view)
            } else if (view is SurfaceView) {
                player.setVideoSurfaceView(view)
            }
            videoSizeState.value = player.videoSize
            viewState.value = view
            view
        },
        modifier = mediaModifier,
        update = {
            // Keep the surface invisible until the video size is known
            val needToBeHidden = videoSizeState.value == VideoSize.UNKNOWN
            it.alpha = if (needToBeHidden) 0f else 1f
        }
    )

    // Keyed on the player, so passing a different player detaches the old one from the same view
    // and attaches the new one.
    DisposableEffect(player) {
        val listener = object : Player.Listener {
            override fun onVideoSizeChanged(videoSize: VideoSize) {
                videoSizeState.value = videoSize
            }
        }
        player.addListener(listener)
        val attachedView = viewState.value
        if (attachedView is TextureView) {
            player.setVideoTextureView(attachedView)
        } else if (attachedView is SurfaceView) {
            player.setVideoSurfaceView(attachedView)
        }
        // Reads the size again so that a size the player already had before the listener was added
        // is not missed.
        videoSizeState.value = player.videoSize

        onDispose {
            val view = viewState.value
            if (view is TextureView) {
                player.clearVideoTextureView(view)
            } else if (view is SurfaceView) {
                player.clearVideoSurfaceView(view)
            }
            player.removeListener(listener)
            // The view is kept so a replacement player can attach to it.
        }
    }
}
