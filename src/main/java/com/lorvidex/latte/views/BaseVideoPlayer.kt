package com.lorvidex.latte.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.lorvidex.latte.views.components.video.PlaybackInfo
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.LoopingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView

public abstract class BaseVideoPlayer @JvmOverloads constructor(
    context: Context,
    public val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    internal var playerListener: BaseVideoPlayerListener? = null
    public var mediaSource: MediaSource? = null
    public var playCount: Int? = null
    public var listenerApplied: Boolean = false
        private set

    /**
     * Returns the current player, casted to SimpleExoPlayer as we operate solely with it here.
     */
    public val player: SimpleExoPlayer?
        get() = videoView.player as? SimpleExoPlayer

    /**
     * If there is a player instance, and no media sources are present,
     * sets media source and prepares player to play, using [playCount] value.
     */
    public fun prepareIfEmpty() {
        // The return inside apply exits prepareIfEmpty when the player already has items. The let
        // below runs only for a non-null player with no items.
        player?.apply {
            if (mediaItemCount > 0) return

        }?.let {
            // Without a media source, nothing is set or prepared.
            var source = mediaSource ?: return@let
            // A playCount of 3 wraps the source so it plays three times in a row.
            playCount?.let { count ->
                source = LoopingMediaSource(source, count)
            }
            it.setMediaSource(source)
            it.prepare()
        }
    }

    /**
     * Abstract value for player view accessor. Should return a view on which player is attached.
     */
    public abstract val videoView: PlayerView

    /**
     * Abstract value for content frame accessor.
     */
    public abstract val contentFrame: AspectRatioFrameLayout

    /**
     * A set of callback to be implemented.
     */
    public open fun onIdle() { }
    public open fun onBuffering(playWhenReady: Boolean) { }
    public open fun onReady(playWhenReady: Boolean) { }
    public open fun onPlaying() { }
    public open fun onEnded(playWhenReady: Boolean) { }
    public open fun onError(error: PlaybackException) { }
    public open fun onPlay() { }
    public open fun onPaused() { }
    public open fun onRelease() { }

    public open fun onVolumeHigh() { }
    public open fun onVolumeLow() { }

    public val hasMediaSource: Boolean get() = mediaSource != null
    public val hasPlayer: Boolean get() = player != null

    /**
     * Return whether there is playback active or not. Doesn't provide information on whether the
     * playback end of the video has been reached or not.
     */
    public val isPlaybackActive: Boolean
        get() = player?.let { it.playbackState == Player.STATE_READY && it.playWhenReady } ?: false

    /**
     * Returns current playing position, rounded to milliseconds (rounding depends on specific
     * implementation).
     */
    public val currentPosition: Long
        get() = player?.currentPosition ?: 0L

    public var currentVolume: Float
        get() = player?.volume ?: 0F
        set(value) {
            player?.volume = value
            // Volumes at or below 0.01 count as low. The callback fires even when there is no
            // player.
            if (value > 0.01) {
                onVolumeHigh()
            } else {
                onVolumeLow()
            }
        }

    /**
     * Returns duration of the video.
     */
    public val videoDuration: Long
        get() = player?.duration ?: C.TIME_UNSET


    /**
     * Returns current playing window index.
     */
    public val currentWindowIndex: Int
        get() = player?.currentWindowIndex ?: 0

    /**
     * Returns true if playback has reached its end. Always false if a repeat mode is set.
     */
    public val hasReachedEnd: Boolean
        get() {
            // With no player, repeatMode is null and so differs from OFF, which makes this false.
            val hasRepeatMode = player?.repeatMode != Player.REPEAT_MODE_OFF
            if (hasRepeatMode) return false
            // C.TIME_UNSET is negative, so this comparison alone would pass when the duration is
            // unknown. The next check guards against that.
            val hasReachedEndComparedToPosition = currentPosition >= videoDuration
            val hasDurationInformation = videoDuration != C.TIME_UNSET
            // Without a timeline, the expected last index falls back to 0.
            val isOnLastWindow = currentWindowIndex == (player?.currentTimeline?.windowCount?.minus(1) ?: 0)
            return hasReachedEndComparedToPosition && hasDurationInformation && isOnLastWindow
        }

    /**
     * Starts video playback. Replays video if [hasReachedEnd] returns true.
     */
    public fun play() {
        // Preparing first gives a fresh player its source before the end check and before playback
        // starts.
        prepareIfEmpty()
        // Replays from the start of the first window.
        if (hasReachedEnd) {
            player?.seekTo(0, 0L)
        }
        // isPlaybackActive needs STATE_READY, so calling play while buffering sets playWhenReady
        // again and fires onPlay again.
        if (!isPlaybackActive) {
            player?.playWhenReady = true
            onPlay()
        }
    }

    /**
     * Pauses video playback without releasing.
     */
    public fun pause() {
        // While buffering, playback is not active, so pause leaves playWhenReady set and onPaused
        // is not called.
        if (isPlaybackActive) {
            player?.playWhenReady = false
            onPaused()
        }
    }


    /**
     * Creates an instance of [PlaybackInfo] containing current details regarding playback.
     */
    public fun getPlayBackInfo(): PlaybackInfo = PlaybackInfo(
        currentWindowIndex,
        currentPosition,
        currentVolume,
        0F
    )

    /**
     * Updates the playback according to [playbackInfo].
     */
    public fun restorePlaybackInfo(playbackInfo: PlaybackInfo) {
        // Only window, position and volume are restored. The fourth field of PlaybackInfo is
        // ignored.
        player?.seekTo(playbackInfo.currentWindow, playbackInfo.currentPosition)
        player?.volume = playbackInfo.currentVolume
    }

    /**
     * Setups the video to be of given [ScaleMode].
     */
    public fun setResizeMode(mode: ScaleMode){
        videoView.resizeMode = mode.value
    }

    public enum class ScaleMode(public val value: Int) {
        MODE_FIT (AspectRatioFrameLayout.RESIZE_MODE_FIT),
        FIXED_WIDTH (AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH),
        FIXED_HEIGHT (AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT),
        MODE_FILL (AspectRatioFrameLayout.RESIZE_MODE_FILL),
        MODE_ZOOM (AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
    }

    public enum class RepeatMode(public val value: Int) {
        OFF(Player.REPEAT_MODE_OFF),
        ONCE(Player.REPEAT_MODE_ONE),
        ALL(Player.REPEAT_MODE_ALL),
    }
}
