/*
 * A ConstraintLayout that plays a how-to video through a player held by a view model, which is
 * kept in the hosting ViewModelStoreOwner's store and shared there. The view binds that player to
 * its PlayerView and its separate control view. While attached, it collects the view model's
 * events and view states on the main thread to toggle the play/pause button, show error dialogs
 * and fade a finished overlay with replay and done buttons. Host code drives it through setCache,
 * play, retry, toggleSound and pausePlayback.
 */
package com.dradatro.android.results.features.videoplayer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageButton
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.transition.Fade
import androidx.transition.TransitionManager
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.upstream.cache.Cache
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.IncludeVideoPlayerFinishedVideoBinding
import com.dradatro.android.results.lite.databinding.ViewHowToVideoPlayerBinding
import com.dradatro.android.results.ui.SimpleDialogAlertComponent
import com.dradatro.android.ui.components.dialog.RtDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.LazyThreadSafetyMode

class HowToVideoPlayerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), Player.Listener {

    /**
     * The two-argument inflate attaches the layout's views directly to this view, so the bind call
     * below can find the finished-overlay views among them; it must run after this line.
     */
    val playerBinding = ViewHowToVideoPlayerBinding.inflate(LayoutInflater.from(context), this)
    val finishVideoBinding = IncludeVideoPlayerFinishedVideoBinding.bind(this)
    /**
     * SupervisorJob keeps one failing collector from cancelling the other, and because only
     * children are cancelled on detach the scope can launch again on the next attach.
     */
    val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    // The view model is scoped to the hosting context, which has to be a ViewModelStoreOwner
    private val viewModel: RtVideoPlayerViewModel by run {
        // This runs on the first access, which is in init, so constructing the view with a context
        // that is not a ViewModelStoreOwner throws.
        val owner = this.context as? ViewModelStoreOwner
            ?: throw IllegalStateException("View context does not implement the ViewModelStoreOwner interface")
        ViewModelLazy(
            RtVideoPlayerViewModel::class,
            { owner.viewModelStore },
            {
                GenericViewModelFactory(RtVideoPlayerViewModel::class.java) {
                    // The factory runs only when the store has no instance yet, and it gets the
                    // application context so the view model holds no reference to the view or its
                    // host.
                    RtVideoPlayerViewModel(context.applicationContext)
                }
            }
        )
    }
    /**
     * NONE needs no locking, which holds because the button is only reached from collectors on the
     * main dispatcher.
     */
    private val exoPlayPause = lazy(LazyThreadSafetyMode.NONE) {
        playerBinding.playerView.findViewById<ImageButton>(com.google.android.exoplayer2.ui.R.id.exo_play_pause)
    }

    fun getActiveState(): StateFlow<Boolean> {
        return viewModel.mutedState
    }

    /**
     * prepare() makes the player load its current media again, which is how a failed load is
     * retried.
     */
    fun retry() {
        viewModel.getPlayer().prepare()
    }

    /**
     * Switches the video's sound on or off (the sound button of the video screen).
     */
    fun toggleSound() {
        viewModel.toggleMute()
    }

    fun pausePlayback() {
        viewModel.playerManager.getPlayer().pause()
    }

    /**
     * The players are bound here and bound again on attach, because detaching clears them.
     */
    init {
        playerBinding.controls.player = viewModel.getPlayer()
        playerBinding.playerView.player = viewModel.getPlayer()
        finishVideoBinding.replayButton.setOnClickListener {
            // The overlay is hidden at once, without the fade, before the view model refreshes its
            // state.
            finishVideoBinding.controlView.visibility = GONE
            viewModel.refreshState()
        }
        finishVideoBinding.doneButton.setOnClickListener { viewModel.listener?.onClose() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        playerBinding.controls.player = viewModel.getPlayer()
        playerBinding.playerView.player = viewModel.getPlayer()
        // Collectors live from attach until they are cancelled on detach.
        viewModel.events.onEach { event ->
            when (event) {
                is RtVideoPlayerViewModel.Event.VideoBufferingState -> {
                    // Hide the play/pause button while buffering
                    exoPlayPause.value.visibility = if (!event.isBuffering) VISIBLE else GONE
                }

                is RtVideoPlayerViewModel.Event.VideoPlaybackError -> {
                    // Shows the controls so they stay visible behind the error dialog.
                    playerBinding.playerView.showController()
                    val context = ContextThemeWrapper(context, com.dradatro.android.zendesk.R.style.Theme_Dradatro)
                    val alert = RtDialog(context).apply {
                        // event.msg is a string resource id, resolved with the themed context.
                        addComponent(SimpleDialogAlertComponent(context, context.getString(event.msg)))
                        setPositiveButton(R.string.ok) {
                            it.dismiss()
                        }
                        setCancelable(true)
                    }
                    alert.show()
                }
            }
        }.launchIn(scope)

        // Active hides the overlay and enables the controls; Finished disables the controls before
        // fading the overlay in; any other state changes nothing.
        viewModel.viewState.onEach { state ->
            when (state) {
                is RtVideoPlayerViewModel.ViewState.Active -> {
                    setFinishedViewVisible(false)
                    updatePlayerControls(true, state.isCasting)
                }

                is RtVideoPlayerViewModel.ViewState.Finished -> {
                    updatePlayerControls(false, state.isCasting)
                    setFinishedViewVisible(true)
                }

                else -> Unit
            }
        }.launchIn(scope)
    }

    override fun onDetachedFromWindow() {
        // Views drop the view model's player, which outlives them, before the collectors are cancelled.
        playerBinding.playerView.player = null
        playerBinding.controls.player = null
        scope.coroutineContext.cancelChildren()
        super.onDetachedFromWindow()
    }

    private fun setFinishedViewVisible(visible: Boolean) {
        // Only the overlay is a target, so other children change without animating.
        val t = Fade()
        t.duration = 800
        t.addTarget(finishVideoBinding.controlView)
        // The transition has to start before the visibility change so it can record the starting
        // state.
        TransitionManager.beginDelayedTransition(this, t)
        finishVideoBinding.controlView.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * Callers pass the state's isCasting flag as refresh. With refresh, the controller stays
     * shown, does not hide on touch and is not auto-shown; otherwise it auto-shows, hides on touch
     * and times out after 2000 ms.
     */
    private fun updatePlayerControls(second: Boolean, refresh: Boolean) {
        val playerView = playerBinding.playerView
        if (second) {
            playerView.apply {
                useController = true
                val controlView = playerBinding.controls
                if (refresh) {
                    setControllerAutoShow(false)
                    // A non-positive timeout keeps the controller on screen until it is hidden.
                    setControllerShowTimeoutMs(-1)
                    setControllerHideOnTouch(false)
                    showController()
                    player = viewModel.getPlayer()
                    controlView.player = viewModel.getPlayer()
                } else {
                    setControllerAutoShow(true)
                    showController()
                    setControllerShowTimeoutMs(2000)
                    setControllerHideOnTouch(true)
                    // Setting the same player again would be ignored, so clearing it first makes
                    // both views bind again and read the player's current state.
                    player = null
                    controlView.player = null
                    player = viewModel.getPlayer()
                    controlView.player = viewModel.getPlayer()
                }
            }
        } else {
            playerView.run {
                setControllerAutoShow(false)
                useController = false
                hideController()
            }
        }
    }

    fun setCache(cache: Cache) {
        viewModel.playerManager.setCache(cache)
    }

    fun play(url: String, title: String, listener: RtVideoPlayerListener?) {
        // The view model takes the title before the url, and playback starts at position 0L.
        viewModel.play(context.applicationContext, title, url, listener, 0L, true)
    }
}
