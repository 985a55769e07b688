/*
 * Plays a video through a PlayerManager, adds an optional looping background track from a raw
 * resource, and handles audio focus and mute for both local and Cast playback. play() sets things
 * up: it prepares the music, loads and starts the video, attaches EventListener and starts
 * collecting the manager's active state. EventListener turns ExoPlayer state changes into
 * viewState updates, buffering and error events, listener callbacks and music start or pause.
 * toggleMute, the player callbacks and onCleared share savedVolume, mutedState, musicPlayer and
 * audioFocusGain, and onCleared detaches the listener and releases the player and the music.
 */
package com.dradatro.android.results.features.videoplayer

import android.content.Context
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.gms.cast.framework.CastContext
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.videoplayer.RtVideoPlayerViewModel.ViewState.Active
import com.dradatro.android.results.features.videoplayer.RtVideoPlayerViewModel.ViewState.Finished
import com.dradatro.android.results.features.videoplayer.RtVideoPlayerViewModel.ViewState.Initial
import com.dradatro.android.results.features.soldavik.cast.getSharedCastContext
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.settings.AppSettings
import com.dradatro.android.results.settings.ResultsSettings
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class RtVideoPlayerViewModel(context: Context) : ViewModel() {

    /**
     * One-shot signals for the UI, emitted on events; msg carries a string resource id, not text.
     */
    sealed class Event {
        data class VideoBufferingState(val isBuffering: Boolean) : Event()
        data class VideoPlaybackError(val msg: Int) : Event()
    }

    internal val playerManager: PlayerManager
    internal val settings: AppSettings
    private val eventListener = EventListener()
    internal var listener: RtVideoPlayerListener? = null
    /**
     * Set on the first READY with playWhenReady and never reset here, so every later READY counts
     * as a resume or a pause.
     */
    private var hasStarted = false
    /**
     * Video volume captured before silencing and written back on unmute; stays 0.0f until
     * toggleMute or the muted setting in play() stores a value.
     */
    private var savedVolume: Float = 0.0f
    private val audioManager: AudioManager
    /**
     * Null unless play() ran with withAudio; every use is null-safe, so video-only playback just
     * skips the music calls.
     */
    private var musicPlayer: MediaPlayer? = null
    private val audioAttributes by lazy {
        android.media.AudioAttributes.Builder()
            .setUsage(android.media.AudioAttributes.USAGE_MEDIA)
            .setContentType(android.media.AudioAttributes.CONTENT_TYPE_MOVIE)
            .build()
    }
    /**
     * Focus type used for every request and abandon; play() switches it to transient when
     * background music is used.
     */
    private var audioFocusGain: Int = AudioManager.AUDIOFOCUS_GAIN

    /**
     * In this code true means sound is on: toggleMute silences while it is true and then flips it
     * to false.
     */
    val mutedState = MutableStateFlow(true)

    init {
        playerManager = DefaultPlayerManager(context.applicationContext, getSharedCastContext(context))
        settings = ResultsSettings.getAppSettings()
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    /**
     * Emits with no collector are dropped; the one spare slot lets an emit finish without
     * suspending while a collector is busy.
     */
    val events = MutableSharedFlow<Event>(extraBufferCapacity = 1)
    val viewState = MutableStateFlow<ViewState>(Initial)

    fun getPlayer() = playerManager.getPlayer()

    /**
     * Stops the manager and marks the view Active and playing, keeping the manager's current
     * active flag.
     */
    fun refreshState() {
        playerManager.stop()
        viewState.value = Active(playerManager.getActiveState().value, true)
    }

    fun toggleMute() {
        // Example: from true with video volume 0.8, the first call stores 0.8, sets 0, saves the
        // muted setting and gives up focus; the next call restores 0.8, unmutes the music and
        // requests focus.
        when (mutedState.value) {
            true -> {
                savedVolume = playerManager.getPlayer().volume
                playerManager.getPlayer().volume = 0.0f
                musicPlayer?.setVolume(0.0f, 0.0f)
                settings.videoMusicMuted.set(true)

                AudioFocusRequest.Builder(audioFocusGain)
                    .setAudioAttributes(audioAttributes)
                    .build()?.let { audioManager.abandonAudioFocusRequest(it) }
            }
            false -> {
                playerManager.getPlayer().volume = savedVolume
                musicPlayer?.setVolume(1.0f, 1.0f)
                settings.videoMusicMuted.set(false)
                AudioFocusRequest.Builder(audioFocusGain)
                    .setAudioAttributes(audioAttributes)
                    .build()?.let { audioManager.requestAudioFocus(it) }
            }
        }
        // The Cast session gets the value from before the flip, so true mutes the remote device in
        // step with the local silence.
        if (playerManager.getActiveState().value) {
            CastContext.getSharedInstance()?.sessionManager?.currentCastSession?.setMute(mutedState.value)
        }
        // Flipped last so both branches and the Cast call see the old value.
        mutedState.value = !mutedState.value
    }

    /**
     * The listener, event listener, progress callback and collector are attached after the try
     * even when setup failed.
     */
    fun play(context: Context, title: String, url: String, listener: RtVideoPlayerListener?, startPos: Long, withAudio: Boolean) {
        try {
            if (withAudio) {
                // Transient focus while the background track plays alongside the video.
                audioFocusGain = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT

                musicPlayer = MediaPlayer().apply {
                    context.resources.openRawResourceFd(R.raw.video_music).let {
                        setDataSource(it.fileDescriptor, it.startOffset, it.length)
                        it.close()
                    }
                    // Looping keeps the track going for the whole video; prepare() is synchronous,
                    // so start() can be called as soon as READY arrives.
                    isLooping = true
                    setAudioAttributes(audioAttributes)
                    prepare()
                }

                // With the muted setting stored, the music starts silent and mutedState becomes
                // false so the next toggleMute takes the unmute branch and restores savedVolume.
                if (settings.videoMusicMuted.get()) {
                    savedVolume = playerManager.getPlayer().volume
                    mutedState.value = false
                    musicPlayer?.setVolume(0.0f, 0.0f)
                }
            }

            playerManager.load(url, title, startPos)
            playerManager.play()
        } catch (throwable: Throwable) {
            // Any failure while preparing music or loading video becomes a general error event;
            // emit suspends, so it runs in a coroutine.
            viewModelScope.launch(RtDispatchers.io) {
                events.emit(Event.VideoPlaybackError(R.string.video_workout_general_error))
            }
        }

        this.listener = listener

        playerManager.addEventListener(eventListener)
        playerManager.setProgressListener { position, duration ->
            listener?.onProgress(position, duration)
        }
        // Each change in the manager's active state is copied into the current viewState with
        // isPlaying kept, then reported as onPlay when true and onReady when false; Initial stays
        // as it is.
        viewModelScope.launch(RtDispatchers.io) {
            playerManager.getActiveState().collect { isCasting ->
                when (val viewState = viewState.value) {
                    is Active -> this@RtVideoPlayerViewModel.viewState.value = Active(isCasting, viewState.isPlaying)
                    is Finished -> this@RtVideoPlayerViewModel.viewState.value = Finished(isCasting)
                    Initial -> {}
                }

                when (isCasting) {
                    true -> listener?.onPlay()
                    false -> listener?.onReady()
                }
            }
        }
    }

    /**
     * Inner class so the callbacks reach the view model's flows, music player and listener.
     */
    inner class EventListener : Player.Listener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            when (playbackState) {
                // Idle clears the buffering flag and counts as playback end only when
                // playerManager.isReady() is true.
                Player.STATE_IDLE -> {
                    viewModelScope.launch(RtDispatchers.io) {
                        events.emit(Event.VideoBufferingState(false))
                    }
                    if (playerManager.isReady()) {
                        onPlaybackEnded()
                    }
                }
                // Music pauses while video stalls; it restarts on a later READY with
                // playWhenReady.
                Player.STATE_BUFFERING -> {
                    viewModelScope.launch(RtDispatchers.io) {
                        events.emit(Event.VideoBufferingState(true))
                    }
                    musicPlayer?.pause()
                }
                // First READY with playWhenReady calls onPause2 and starts the music; later READY
                // calls onStart and starts the music when playing, or onSeek and pauses the music
                // when not; READY before any start only updates viewState.
                Player.STATE_READY -> {
                    viewModelScope.launch(RtDispatchers.io) {
                        events.emit(Event.VideoBufferingState(false))
                    }
                    // hasStarted tells the first start of playback apart from later resumes
                    if (playWhenReady && hasStarted.not()) {
                        hasStarted = true

                        listener?.apply {
                            playerManager.getPlayer().currentPosition
                            onPause2()
                        }
                        musicPlayer?.start()
                        // Focus is requested only while sound is on, so muted playback leaves
                        // focus with other apps.
                        if (mutedState.value) {
                            AudioFocusRequest.Builder(audioFocusGain)
                                .setAudioAttributes(audioAttributes)
                                .build()?.let { audioManager.requestAudioFocus(it) }
                        }
                    } else {
                        if (hasStarted) {
                            if (playWhenReady) {
                                listener?.apply {
                                    playerManager.getPlayer().currentPosition
                                    onStart()
                                }
                                musicPlayer?.start()
                                if (mutedState.value) {
                                    AudioFocusRequest.Builder(audioFocusGain)
                                        .setAudioAttributes(audioAttributes)
                                        .build()?.let { audioManager.requestAudioFocus(it) }
                                }
                            } else {
                                listener?.onSeek(playerManager.getPlayer().currentPosition)
                                musicPlayer?.pause()
                            }
                        }
                    }
                    // Runs on every READY, so isPlaying follows playWhenReady.
                    viewState.value = Active(playerManager.getActiveState().value, playWhenReady)
                }
                Player.STATE_ENDED -> {
                    onPlaybackEnded()
                }
            }
        }

        /**
         * Integer division groups codes by thousands: 2001 / 1000 = 2 gives the no-internet
         * message, 4001 / 1000 = 4 the general one.
         */
        override fun onPlayerError(error: PlaybackException) {
            viewModelScope.launch(RtDispatchers.io) {
                // error codes 2xxx are I/O errors
                when (error.errorCode / 1000) {
                    2 -> {
                        events.emit(Event.VideoPlaybackError(R.string.video_workout_no_internet_error))
                    }
                    else -> {
                        events.emit(Event.VideoPlaybackError(R.string.video_workout_general_error))
                    }
                }
            }
            listener?.onError(error)
            // After an error the view stays Active but not playing, keeping the active flag.
            viewState.value = Active(playerManager.getActiveState().value, false)
        }

        /**
         * Shared by IDLE and ENDED; the music is paused, not released, so onCleared can still stop
         * and release it.
         */
        private fun onPlaybackEnded() {
            viewState.value = Finished(playerManager.getActiveState().value)
            listener?.onEnd()
            musicPlayer?.pause()
            AudioFocusRequest.Builder(audioFocusGain)
                .setAudioAttributes(audioAttributes)
                .build()?.let { audioManager.abandonAudioFocusRequest(it) }
        }
    }

    /**
     * isCasting is on every state so the UI can read it without a type check.
     */
    sealed class ViewState {
        abstract val isCasting: Boolean

        /**
         * Held until the first READY, error, refresh or end replaces it.
         */
        object Initial : ViewState() {
            override val isCasting = false
        }

        data class Active(override val isCasting: Boolean, val isPlaying: Boolean) : ViewState()

        data class Finished(override val isCasting: Boolean) : ViewState()
    }

    /**
     * Teardown detaches the listener, releases the player, abandons focus, then stops and releases
     * the music; the active-state collector ends with viewModelScope.
     */
    override fun onCleared() {
        playerManager.removeEventListener(eventListener)
        playerManager.release()
        AudioFocusRequest.Builder(audioFocusGain)
            .setAudioAttributes(audioAttributes)
            .build()?.let { audioManager.abandonAudioFocusRequest(it) }
        musicPlayer?.stop()
        musicPlayer?.release()
    }
}
