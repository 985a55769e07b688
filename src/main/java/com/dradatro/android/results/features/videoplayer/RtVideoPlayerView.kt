/*
 * Hosts an ExoPlayer StyledPlayerView whose player is owned by RtVideoPlayerViewModel, which is
 * fetched from the hosting context's ViewModelStore so the player outlives this view. The init
 * block inflates the layout, reads a cast mode from XML attributes, may add a cast button, and
 * wires click handlers to the view model's playerController, settings and listener. While the view
 * is attached, three view-model flows are collected on a main-thread scope: the sound flag,
 * one-off events and view states, which drive the sound icon, error dialogs and the active or
 * finished controls. Detaching unbinds the player, cancels those collectors and stops route
 * discovery.
 */
package com.dradatro.android.results.features.videoplayer

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.mediarouter.app.MediaRouteButton
import androidx.transition.Fade
import androidx.transition.TransitionManager
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.features.cast.WorkoutMediaRouteHelper
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.ui.SimpleDialogAlertComponent
import com.dradatro.android.ui.components.dialog.RtDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class RtVideoPlayerView(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet, 0), Player.EventListener {

    /**
     * The context must implement ViewModelStoreOwner, such as an activity, or the first access
     * throws IllegalStateException. The view model is scoped to that owner's store, so a
     * re-created view with the same context gets the same instance, and the factory gives it the
     * application context rather than the view's context.
     */
    private val viewModel: RtVideoPlayerViewModel by run {
        val viewModelStoreOwner = context as? ViewModelStoreOwner
            ?: throw IllegalStateException("View context does not implement the ViewModelStoreOwner interface")
        ViewModelLazy(RtVideoPlayerViewModel::class, { viewModelStoreOwner.viewModelStore }, {
            GenericViewModelFactory(RtVideoPlayerViewModel::class.java) {
                RtVideoPlayerViewModel(context.applicationContext)
            }
        })
    }

    /**
     * Built on first access; onDetachedFromWindow calls stopDiscovery, so it is created there too
     * in any cast mode.
     */
    private val mediaRouteHelper by lazy(LazyThreadSafetyMode.NONE) { WorkoutMediaRouteHelper(context, Intent(context, MainActivity::class.java)) }

    /**
     * Main dispatcher lets collectors touch views; SupervisorJob keeps one failing collector from
     * cancelling the others. Only the children are cancelled on detach, so the scope can be reused
     * on the next attach.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())


    /**
     * Optional second PlayerView set through setExternalCastView; while it is non-null,
     * updateControllerState pins the controller and gives this view the player.
     */
    private var externalCastView: PlayerView? = null

    /**
     * Needs video_player_view already inflated, as the cast layout is attached into
     * exo_center_view inside the player's controller; castButton is then looked up from this
     * layout.
     */
    private fun inflateCastButton(): MediaRouteButton {
        LayoutInflater.from(context).inflate(
            R.layout.view_cast_button,
            findViewById<StyledPlayerView>(R.id.playerView)
                .findViewById<ConstraintLayout>(R.id.exo_center_view)
        )

        return findViewById<MediaRouteButton>(R.id.castButton)
    }

    /**
     * Position of the view model's player in milliseconds, which a caller can later pass back as
     * startPosition to playVideo.
     */
    val playBackPosition: Long
        get() = viewModel.getPlayer().currentPosition

    init {
        inflate(context, R.layout.video_player_view, this)
        // Reads index 0 of the RtVideoPlayerView styleable: 1 gives REMOTE_DISPLAY, 2 gives
        // STREAM, and any other value, including an absent attribute (DEFAULT_STATE 0), gives OFF.
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.RtVideoPlayerView, 0, 0)
        val castMode = when (typedArray.getInt(0, DEFAULT_STATE)) {
            1 -> CastMode.REMOTE_DISPLAY
            2 -> CastMode.STREAM
            else -> CastMode.OFF
        }
        typedArray.recycle()
        when (castMode) {
            CastMode.STREAM -> {
                val mediaRouteButton = inflateCastButton()

                // STREAM registers the receiver app id on the shared CastContext and lets
                // CastButtonFactory set the button up for it.
                CastContext.getSharedInstance()?.setReceiverApplicationId("YOUR_CAST_RECEIVER_APP_ID")
                CastButtonFactory.setUpMediaRouteButton(context.applicationContext, mediaRouteButton)
            }
            CastMode.REMOTE_DISPLAY -> {
                val mediaRouteButton = inflateCastButton()

                // REMOTE_DISPLAY clears the receiver id, uses the helper's route selector and
                // starts discovery, which onDetachedFromWindow stops.
                CastContext.getSharedInstance()?.setReceiverApplicationId(null)
                mediaRouteButton.routeSelector = mediaRouteHelper.routeSelector
                mediaRouteHelper.startDiscovery()
            }
            CastMode.OFF -> Unit
        }

        // Bound here and again in onAttachedToWindow, because detaching sets it to null.
        findViewById<StyledPlayerView>(R.id.playerView).player = viewModel.getPlayer()

        // The controller calls this preparer when play is pressed while the player needs
        // preparing, such as after an error; it delegates to retry.
        findViewById<StyledPlayerView>(R.id.playerView).setPlaybackPreparer {
            viewModel.playerController.retry()
        }
        // Hides the finished panel at once, restarts, and pushes Active with the current casting
        // flag so the viewStates collector re-enables the controller.
        findViewById<ImageView>(R.id.replayButton).setOnClickListener {
            findViewById<LinearLayout>(R.id.finishedWorkoutControlView).visibility = View.GONE
            viewModel.playerController.restart()
            viewModel.viewStates.value = RtVideoPlayerViewModel.ViewState.Active(viewModel.playerController.isCasting.value)
        }

        findViewById<ImageView>(R.id.workoutDoneButton).setOnClickListener {
            viewModel.listener?.onFinishSelected()
        }

        findViewById<StyledPlayerView>(R.id.playerView).findViewById<ImageButton>(R.id.soundIcon).setOnClickListener {
            // The flag is read before any change. Muting saves the volume (0f if there is no audio
            // component) and silences video and background music; unmuting restores the saved
            // volume and music at 1f. Example: at volume 0.6, muting saves 0.6 and unmuting sets
            // 0.6 again.
            val isSoundOn = viewModel.isSoundOn.value
            if (isSoundOn) {
                // Remember the current volume so it can be restored when unmuting
                viewModel.volumeBeforeMute = viewModel.playerController.currentPlayer.audioComponent?.volume ?: 0f
                viewModel.playerController.currentPlayer.audioComponent?.volume = 0f
                viewModel.backgroundMusicPlayer?.setVolume(0f, 0f)
                viewModel.settings.videoSoundMuted.set(true)
                viewModel.onSoundMuted()
            } else {
                viewModel.playerController.currentPlayer.audioComponent?.volume = viewModel.volumeBeforeMute
                viewModel.backgroundMusicPlayer?.setVolume(1f, 1f)
                viewModel.settings.videoSoundMuted.set(false)
                viewModel.onSoundUnmuted()
            }
            if (viewModel.playerController.isCasting.value) {
                // setMute(isSoundOn) mutes the cast session exactly when this tap is muting, since
                // isSoundOn holds the state before the tap.
                CastContext.getSharedInstance()?.sessionManager?.currentCastSession?.setMute(isSoundOn)
            }
            // Flipped last; the isSoundOn collector then redraws the icon.
            viewModel.isSoundOn.value = !isSoundOn
        }

        findViewById<StyledPlayerView>(R.id.playerView).findViewById<ImageButton>(R.id.closeIcon).setOnClickListener {
            viewModel.playerController.currentPlayer.pause()
            viewModel.listener?.onCloseSelected()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findViewById<StyledPlayerView>(R.id.playerView).player = viewModel.getPlayer()

        // On shows ic_sound_on tinted white; off shows ic_sound_off tinted with
        // text_color_secondary.
        viewModel.isSoundOn.onEach { isSoundOn ->
            if (isSoundOn) {
                findViewById<StyledPlayerView>(R.id.playerView).findViewById<ImageButton>(R.id.soundIcon).apply {
                    setImageDrawable(this@RtVideoPlayerView.context.getDrawable(R.drawable.ic_sound_on))
                }.setIconTint(R.color.white)
            } else {
                findViewById<StyledPlayerView>(R.id.playerView).findViewById<ImageButton>(R.id.soundIcon).apply {
                    setImageDrawable(this@RtVideoPlayerView.context.getDrawable(R.drawable.ic_sound_off))
                }.setIconTint(R.color.text_color_secondary)
            }
        }.launchIn(coroutineScope)

        // Buffering hides the play/pause button until buffering ends. A playback error shows the
        // controller and a dialog; the theme wrapper gives the dialog Theme_Dradatro whatever the
        // host context's theme.
        viewModel.events.asFlow().onEach { event ->
            when (event) {
                is RtVideoPlayerViewModel.Event.VideoBufferingState -> findViewById<ImageButton>(R.id.exo_play_pause).visibility =
                    if (!event.isBuffering) View.VISIBLE else View.GONE
                is RtVideoPlayerViewModel.Event.VideoPlaybackError -> {
                    findViewById<StyledPlayerView>(R.id.playerView).showController()
                    val themedContext = ContextThemeWrapper(context, R.style.Theme_Dradatro)
                    RtDialog(themedContext).apply {
                        setContent(SimpleDialogAlertComponent(themedContext, themedContext.getString(event.messageRes)))
                        positiveButton(R.string.ok, onClickListener = { it.dismiss() })
                        setCancelable(true)
                    }.show()
                }
            }
        }.launchIn(coroutineScope)

        // Active hides the finished panel before enabling the controller; Finished disables the
        // controller before fading the panel in. Other states change nothing.
        viewModel.viewStates.onEach { state ->
            when (state) {
                is RtVideoPlayerViewModel.ViewState.Active -> {
                    setFinishedControlsVisible(false)
                    updateControllerState(true, state.isCasting)
                }
                is RtVideoPlayerViewModel.ViewState.Finished -> {
                    updateControllerState(false, state.isCasting)
                    setFinishedControlsVisible(true)
                }
                else -> Unit
            }
        }.launchIn(coroutineScope)
    }

    /**
     * All cleanup runs before super: unbind the player, cancel the three collectors started on
     * attach, and stop route discovery.
     */
    override fun onDetachedFromWindow() {
        findViewById<StyledPlayerView>(R.id.playerView).player = null
        coroutineScope.coroutineContext.cancelChildren()
        mediaRouteHelper.stopDiscovery()
        super.onDetachedFromWindow()
    }

    /**
     * Acts on playerController.currentPlayer, the same player the mute and close handlers use.
     */
    fun pausePlayback() {
        viewModel.playerController.currentPlayer.pause()
    }

    fun resumePlayback() {
        viewModel.playerController.currentPlayer.play()
    }

    /**
     * The external controller counts as shown when casting or when an external view is attached.
     * Example: not casting but with an external view still pins the controller and gives the
     * external view the player.
     */
    private fun updateControllerState(showController: Boolean, isCasting: Boolean) {
        val showExternalController = isCasting || externalCastView != null

        if (showController) {
            findViewById<StyledPlayerView>(R.id.playerView).useController = true
            findViewById<StyledPlayerView>(R.id.playerView).controllerAutoShow = true
            findViewById<StyledPlayerView>(R.id.playerView).showController()
            // Stay on screen when external controller is available
            if (showExternalController) {
                // A timeout of -1 keeps the controller on screen, and touches no longer hide it.
                findViewById<StyledPlayerView>(R.id.playerView).controllerShowTimeoutMs = -1
                findViewById<StyledPlayerView>(R.id.playerView).controllerHideOnTouch = false
                externalCastView?.setPlayer(viewModel.getPlayer())
                findViewById<StyledPlayerView>(R.id.playerView).player = viewModel.getPlayer()
            } else {
                // The controller hides after 2000 ms. The player is set to null and back so the
                // view rebinds it.
                findViewById<StyledPlayerView>(R.id.playerView).controllerShowTimeoutMs = 2000
                findViewById<StyledPlayerView>(R.id.playerView).controllerHideOnTouch = true
                externalCastView?.setPlayer(null)
                findViewById<StyledPlayerView>(R.id.playerView).player = null
                findViewById<StyledPlayerView>(R.id.playerView).player = viewModel.getPlayer()
            }
        } else {
            // Disabling useController as well as hiding keeps taps from bringing the controller
            // back.
            findViewById<StyledPlayerView>(R.id.playerView).controllerAutoShow = false
            findViewById<StyledPlayerView>(R.id.playerView).useController = false
            findViewById<StyledPlayerView>(R.id.playerView).hideController()
        }
    }

    fun setCache(cache: Cache) {
        // Passes the cache straight to the player controller.
        viewModel.playerController.setCache(cache)
    }

    /**
     * Defaults start at 0 ms with no music; the view model gets the application context and the
     * listener that the close, finish and view-state paths later use.
     */
    fun playVideo(
        url: String,
        videoTitle: String,
        listener: RtVideoPlayerListener,
        startPosition: Long = 0,
        playMusic: Boolean = false
    ) {
        viewModel.play(context.applicationContext, url, videoTitle, listener, startPosition, playMusic)
    }

    fun setExternalCastView(view: PlayerView?) {
        // Returns early for the same view, so the controller is not reapplied. Otherwise the
        // controller is shown unless the current state is Finished.
        if (externalCastView == view) return

        externalCastView = view
        // Passes the current casting flag; updateControllerState still pins the controller while
        // an external view is attached.
        updateControllerState(
            viewModel.viewStates.value !is RtVideoPlayerViewModel.ViewState.Finished,
            viewModel.playerController.isCasting.value
        )
    }

    /**
     * A tintRes of 0 is skipped; otherwise the image's current drawable is tinted with the
     * resolved color.
     */
    private fun ImageView.setIconTint(tintRes: Int) {
        if (tintRes != 0) {
            drawable.apply {
                setTint(this@setIconTint.context.getColor(tintRes))
            }
        }
    }

    /**
     * An 800 ms fade targets only the finished panel. beginDelayedTransition must come before the
     * visibility change, or the change is not animated.
     */
    private fun setFinishedControlsVisible(isVisible: Boolean) {
        (Fade().apply {
            duration = 800
            addTarget(findViewById<LinearLayout>(R.id.finishedWorkoutControlView))
        }).also { transition ->
            TransitionManager.beginDelayedTransition(this, transition)
        }
        findViewById<LinearLayout>(R.id.finishedWorkoutControlView).visibility = if (isVisible) View.VISIBLE else View.GONE
    }


    /**
     * Chosen from the XML attribute integers in init.
     */
    enum class CastMode {
        OFF,
        STREAM,
        REMOTE_DISPLAY
    }


    private companion object {
        /**
         * Fallback when the cast mode attribute is absent; it maps to OFF.
         */
        const val DEFAULT_STATE = 0
    }
}
