/*
 * A custom ConstraintLayout video player that inflates its own layout, wires the top bar and
 * end-of-video buttons to a view model, and reflects that view model's flows in its controls. The
 * view model comes from the ViewModelStore of the hosting context, so the player survives as long
 * as that owner does, not as long as this view. Flow collectors run only between attach and
 * detach, on a main-thread scope. Pressing close pauses the player and emits a Close event on
 * eventFlow for the host to handle.
 */
package com.dradatro.android.results.features.videoplayer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.transition.Fade
import androidx.transition.TransitionManager
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.IncludeVideoPlayerFinishedVideoBinding
import com.dradatro.android.results.lite.databinding.IncludeVideoPlayerTopBarIconsBinding
import com.dradatro.android.results.lite.databinding.ViewVideoPlayerBinding
import com.dradatro.android.results.ui.SimpleDialogAlertComponent
import com.dradatro.android.ui.components.dialog.RtDialog
import com.dradatro.android.zendesk.R as ZendeskR
import com.google.android.exoplayer2.ui.R as ExoR
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SoldaVikPlayerView : ConstraintLayout, Player.Listener {

    sealed class Event {
        object Close : Event()
    }

    private val playerBinding: ViewVideoPlayerBinding
    private val finishedVideoBinding: IncludeVideoPlayerFinishedVideoBinding
    private val topBarIconsBinding: IncludeVideoPlayerTopBarIconsBinding

    /**
     * A SupervisorJob stops one failing collector from cancelling the others. Detach cancels only
     * the children, so the scope stays usable when the view is attached again.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Throws IllegalStateException at first access if the view's context is not itself a
     * ViewModelStoreOwner. Each view inflated under the same owner gets the same
     * RtVideoPlayerViewModel instance.
     */
    private val viewModel: RtVideoPlayerViewModel by run {
        val owner = checkNotNull(context as? ViewModelStoreOwner) {
            "View context does not implement the ViewModelStoreOwner interface"
        }
        ViewModelLazy(
            RtVideoPlayerViewModel::class,
            { owner.viewModelStore },
            { GenericViewModelFactory(RtVideoPlayerViewModel::class.java) { RtVideoPlayerViewModel(context.applicationContext) } }
        )
    }
    /**
     * Looked up inside the player view's inflated controller. LazyThreadSafetyMode.NONE relies on
     * access only from the main thread.
     */
    internal val exoPlayPause: ImageButton by lazy(LazyThreadSafetyMode.NONE) {
        playerBinding.playerView.findViewById<ImageButton>(ExoR.id.exo_play_pause)
    }

    /**
     * With replay = 1, a collector that subscribes after the close tap still receives the last
     * Close event.
     */
    val eventFlow = MutableSharedFlow<Event>(replay = 1)

    /**
     * Delegates with defStyleAttr 0. There is no context-only constructor, so the view must be
     * created with attributes, as XML inflation does.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        // Inflating with this view as root attaches the layout's children directly, so each
        // bind(this) below finds its views inside this layout.
        LayoutInflater.from(context).inflate(R.layout.view_video_player, this)
        playerBinding = ViewVideoPlayerBinding.bind(this)
        finishedVideoBinding = IncludeVideoPlayerFinishedVideoBinding.bind(this)
        topBarIconsBinding = IncludeVideoPlayerTopBarIconsBinding.bind(this)

        // The receiver id is set before the cast route button is configured below.
        CastContext.getSharedInstance()?.setReceiverApplicationId("CAST_RECEIVER_APP_ID")

        CastButtonFactory.setUpMediaRouteButton(context.applicationContext, topBarIconsBinding.castButton)

        playerBinding.playerView.setPlayer(viewModel.getPlayer())

        finishedVideoBinding.replayButton.setOnClickListener {
            // The overlay is hidden at once, before refreshState, so the replay does not wait for
            // a Finished to Active state change.
            finishedVideoBinding.controlView.visibility = View.GONE
            viewModel.refreshState()
        }
        finishedVideoBinding.doneButton.setOnClickListener {
            viewModel.listener?.onClose()
        }

        topBarIconsBinding.soundButton.setOnClickListener {
            viewModel.toggleMute()
        }
        topBarIconsBinding.closeButton.setOnClickListener {
            // Pauses before emitting, so playback stops even when nothing collects eventFlow.
            viewModel.playerManager.getPlayer().pause()
            eventFlow.tryEmit(Event.Close)
        }
    }

    /**
     * The collectors are launched again on every attach and cancelled on detach, so repeated
     * attaches never stack duplicate collectors.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // show the sound icon matching the current mute state
        viewModel.mutedState.onEach {
            // A true value shows speaker_32 and a false value shows speaker_off_32.
            if (it) {
                topBarIconsBinding.soundButton.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.speaker_32
                    )
                )
            } else {
                topBarIconsBinding.soundButton.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.speaker_off_32
                    )
                )
            }
        }.launchIn(coroutineScope)


        // react to buffering changes and playback errors
        viewModel.events.onEach { event ->
            if (event is RtVideoPlayerViewModel.Event.VideoBufferingState) {
                // Posted to the button's queue, so the visibility change runs on the main thread
                // after pending layout work.
                exoPlayPause.post {
                    exoPlayPause.visibility = if (event.isBuffering) View.INVISIBLE else View.VISIBLE
                }
            } else if (event is RtVideoPlayerViewModel.Event.VideoPlaybackError) {

                // A timeout of -1 with hide-on-touch off keeps the controller on screen while the
                // error dialog is shown.
                playerBinding.playerView.setControllerShowTimeoutMs(-1)
                playerBinding.playerView.setControllerHideOnTouch(false)
                playerBinding.playerView.showController()

                // msg is a string resource id, resolved through the themed context so the dialog
                // uses the Dradatro theme.
                val messageResId = event.msg

                val themeContext = ContextThemeWrapper(
                    context,
                    ZendeskR.style.Theme_Dradatro
                )
                RtDialog(themeContext).apply {
                    val message = themeContext.getString(messageResId)
                    addComponent(SimpleDialogAlertComponent(themeContext, message))
                    setPositiveButton(R.string.ok) {
                        it.dismiss()
                    }
                    setCancelable(true)
                    show()
                }
            }
        }
            .launchIn(coroutineScope)

        // update the player controls and the finished view according to the view state
        viewModel.viewState.onEach {
            if (it is RtVideoPlayerViewModel.ViewState.Active) {
                setFinishedViewVisible(false)
                updateControllerVisibility(
                    isPlaying = it.isPlaying,
                    isCasting = it.isCasting
                )
            } else if (it is RtVideoPlayerViewModel.ViewState.Finished) {
                // Finished forces isPlaying to false, so the controller is only re-shown while
                // casting, before the overlay fades in.
                updateControllerVisibility(
                    isPlaying = false,
                    isCasting = it.isCasting
                )
                setFinishedViewVisible(true)
            } else if (it is RtVideoPlayerViewModel.ViewState.Initial) {

            }
        }
            .launchIn(coroutineScope)
    }

    override fun onDetachedFromWindow() {
        // Unbinds the view from the player. The player itself stays owned by the view model.
        playerBinding.playerView.setPlayer(null)
        coroutineScope.coroutineContext.cancelChildren()

        super.onDetachedFromWindow()
    }

    /**
     * Reads straight from the view model's player, so the value is valid whether or not the view
     * is attached.
     */
    val playBackPosition: Long
        get() = viewModel.getPlayer().currentPosition

    fun loadVideo(url: String, title: String, listener: RtVideoPlayerListener?, startPosition: Long) {
        // Passes the application context, so the view model never keeps a reference to an
        // activity.
        viewModel.play(context.applicationContext, title, url, listener, startPosition, false)
    }

    fun pause() {
        viewModel.playerManager.getPlayer().pause()
    }

    fun play() {
        viewModel.playerManager.getPlayer().play()
    }

    fun setCache(cache: Cache) {
        viewModel.playerManager.setCache(cache)
    }

    /**
     * Casting keeps the controller up indefinitely (timeout -1). Playing without casting shows it
     * with a 4000 ms auto-hide that a touch can dismiss. When neither is true, nothing is changed
     * and the previous controller settings remain.
     */
    private fun updateControllerVisibility(
        isPlaying: Boolean,
        isCasting: Boolean
    ) {
        with(playerBinding.playerView) {
            if (isCasting) {
                setPlayer(viewModel.getPlayer())
                useController = true
                controllerShowTimeoutMs = -1
                controllerHideOnTouch = false
                showController()
            } else if (isPlaying) {
                setPlayer(viewModel.getPlayer())
                useController = true
                controllerShowTimeoutMs = 4000
                controllerHideOnTouch = true
                showController()
            }
        }
    }

    private fun setFinishedViewVisible(visible: Boolean) {
        with(playerBinding.playerView) {

            // Disabling the controller keeps taps from bringing it back over the finished overlay.
            // It is turned on again only through updateControllerVisibility.
            if (visible) {
                hideController()
                useController = false
            }

            // beginDelayedTransition must run before the visibility change so that the change is
            // captured and animated as an 800 ms fade limited to the overlay.
            TransitionManager.beginDelayedTransition(
                this@SoldaVikPlayerView, Fade().apply {
                    duration = 800
                    addTarget(finishedVideoBinding.controlView)
                }
            )
            finishedVideoBinding.controlView.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }


}
