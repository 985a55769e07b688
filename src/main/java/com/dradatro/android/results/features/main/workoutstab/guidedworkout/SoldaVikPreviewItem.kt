/*
 * A list item that shows a workout's title, subtitle and image and, when showVideoPreview is set,
 * plays a muted preview clip limited to SD size underneath that image. bind fills the views and
 * starts a click collector in mainScope. Attaching to the window waits, then creates or reuses a
 * player in playerScope, loads the preview range and registers a listener and a lifecycle
 * observer. Detaching from the window or the host's destroy event releases the player. Focus
 * drives play and pause, and the listener fades the image out once playback starts and back in on
 * end or error.
 */
package com.dradatro.android.results.features.main.workoutstab.guidedworkout

import android.view.View
import android.view.ViewStub
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.domain.workout.SoldaVik
import com.dradatro.android.results.features.main.workoutstab.featured.Focusable
import com.dradatro.android.results.features.standaloneworkouts.data.SoldaVikData
import com.dradatro.android.results.features.videoplayer.DefaultPlayerManager
import com.dradatro.android.results.features.videoplayer.PlayerManager
import com.dradatro.android.results.features.workout.data.SoldaVikDataUseCase
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ListItemSoldaVikBinding
import com.dradatro.android.results.ui.collectThrottledClicks
import com.dradatro.android.results.ui.fadeIn
import com.dradatro.android.results.ui.fadeOut
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * As a data class, equality covers every constructor value, including the onClick lambda. isSameAs
 * compares only soldaVik.
 */
data class SoldaVikPreviewItem(
    private val soldaVik: SoldaVik,
    private val showVideoPreview: Boolean = false,
    private val getSoldaVikDataUseCase: SoldaVikDataUseCase,
    private val onClick: (Int, SoldaVikData) -> Unit
) : BindableItem<ListItemSoldaVikBinding>(), DefaultLifecycleObserver, Focusable {
    /**
     * Click collection runs in this scope and is cancelled in unbind. Keeping it apart from
     * playerScope lets releasePlayer stop the player work without stopping clicks.
     */
    private val mainScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Holds the delayed player setup and the pending fade-outs. releasePlayer cancels its
     * children.
     */
    private val playerScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Set in bind and onViewAttachedToWindow and cleared on detach. Listener callbacks that arrive
     * after detach then do nothing.
     */
    private var binding: ListItemSoldaVikBinding? = null
    /**
     * Created lazily after the attach delay and set back to null by releasePlayer.
     */
    private var playerManager: PlayerManager? = null

    private val videoEventListener = object : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            when (state) {
                Player.STATE_ENDED -> {
                    binding?.guidedWorkoutImage?.fadeIn()
                }
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) {
                // Waits 200 ms and then fades over 600 ms. Because this runs in playerScope, a
                // release during the wait cancels the fade.
                playerScope.launch {
                    delay(200)
                    binding?.guidedWorkoutImage?.fadeOut(600)
                }
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            binding?.guidedWorkoutImage?.fadeIn()
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            when (playbackState) {
                Player.STATE_READY -> {
                    // If the position on READY is negative, the player jumps to its default
                    // position.
                    if ((playerManager?.getPlayer()?.currentPosition ?: 0L) < 0) {
                        playerManager?.getPlayer()?.seekToDefaultPosition()
                    }
                }
            }
        }
    }

    /**
     * Called only if this item was added as an observer. That happens during attach, when the
     * view's context is a LifecycleOwner.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        releasePlayer()
    }

    override fun getLayout(): Int = R.layout.list_item_video_workout

    override fun initializeViewBinding(view: View) = ListItemSoldaVikBinding.bind(view)

    override fun isSameAs(other: Item<*>): Boolean {
        // Two items with the same workout count as the same item even when their flags or
        // callbacks differ.
        return (other as? SoldaVikPreviewItem)?.soldaVik == soldaVik
    }

    override fun bind(binding: ListItemSoldaVikBinding, position: Int) {
        this.binding = binding
        with(binding) {
            // NOTE: the player view is handled manually by the item if showVideoPreview is set to true.

            videoItemTitle.text = soldaVik.name
            videoItemSubtitle.text = soldaVik.shortDescription
            with(guidedWorkoutImage) {
                // Views are recycled, and a previous player may have left this image faded out, so
                // visibility and alpha are reset here.
                visibility = View.VISIBLE
                alpha = 1f
                loadImage(
                    soldaVik.image.createImageBuilder(root.context).apply {
                        placeholderResId = R.drawable.rectangle_img_placeholder
                        errorResId = R.drawable.rectangle_img_placeholder
                    }
                )
            }
            if (showVideoPreview) {
                // Once inflated, the ViewStub is no longer in the hierarchy, so on later binds of
                // the same view the lookup returns null and nothing is inflated again.
                root.findViewById<ViewStub>(R.id.playerViewStub)?.inflate()
            }
            // Each throttled click first awaits the media data from the use case and then reports
            // it together with the position captured at bind time.
            mainScope.launch {
                collectThrottledClicks(root, this) {
                    val mediaData = getSoldaVikDataUseCase.invoke(soldaVik)
                    onClick.invoke(position, mediaData)
                }
            }
        }
    }

    private fun createPlayerManager(): DefaultPlayerManager {
        val context = Locator.instance.appContext
        val trackSelector = DefaultTrackSelector(Locator.instance.appContext).apply {
            // Caps the selected video size at SD.
            val bldr = buildUponParameters()
            setParameters(bldr.setMaxVideoSizeSd())
        }

        return DefaultPlayerManager(context, null, trackSelector)
            .apply {
                // Preview playback is silent.
                getPlayer().volume = 0f
                cache = Locator.instance.videoCache.getGuidedVideoCache()
            }
    }

    override fun onViewAttachedToWindow(viewHolder: GroupieViewHolder<ListItemSoldaVikBinding>) {
        binding = viewHolder.binding
        if (showVideoPreview) {
            playerScope.launch {
                // If the view detaches within 800 ms, releasePlayer cancels this coroutine, so no
                // player is created. ensureActive re-checks cancellation before any setup begins.
                delay(800)
                ensureActive()
                // Reuses an existing manager when there is one, for example after a second attach
                // without a release in between.
                playerManager = playerManager ?: createPlayerManager()
                viewHolder.binding.root.findViewById<PlayerView>(R.id.playerView)?.apply {
                    // Keeps the last frame on screen if the player is reset.
                    setKeepContentOnPlayerReset(true)
                    player = playerManager?.getPlayer()
                }
                playerManager?.load(
                    soldaVik.stream,
                    startPositionMs = soldaVik.previewFrom,
                    endPositionMs = soldaVik.previewTo
                )
                playerManager?.getPlayer()?.addListener(videoEventListener)

                (viewHolder.binding.root.context as? LifecycleOwner)?.lifecycle?.addObserver(this@SoldaVikPreviewItem)
                // If the item is not yet focused, playback starts later when setFocused(true)
                // arrives.
                if (isFocused) {
                    playerManager?.play()
                }
            }
        }
    }

    override fun onViewDetachedFromWindow(viewHolder: GroupieViewHolder<ListItemSoldaVikBinding>) {
        // releasePlayer needs binding to clear the PlayerView and restore the image, so binding is
        // cleared only after it.
        releasePlayer()
        binding = null
    }

    override fun unbind(viewHolder: GroupieViewHolder<ListItemSoldaVikBinding>) {
        super.unbind(viewHolder)
        // Stops the click collector. bind launches a new one in the same scope.
        mainScope.coroutineContext.cancelChildren()
    }

    private fun releasePlayer() {
        // Cancels both a pending delayed setup and any scheduled fade-out.
        playerScope.coroutineContext.cancelChildren()
        playerManager?.getPlayer()?.removeListener(videoEventListener)
        binding?.root?.findViewById<PlayerView>(R.id.playerView)?.player = null
        (playerManager as? SimpleExoPlayer)?.setVideoTextureView(null)
        playerManager?.release()
        playerManager = null
        // Makes the image fully visible again so that it covers the empty player area.
        binding?.let {
            with(it.guidedWorkoutImage) {
                visibility = View.VISIBLE
                alpha = 1f

                (it.root.context as? LifecycleOwner)?.lifecycle?.removeObserver(this@SoldaVikPreviewItem)
            }
        }
    }

    // its JVM setter would clash with setFocused below
    @set:JvmName("setFocusedValue")
    private var isFocused: Boolean by Delegates.observable(false) { _, _, isFocused ->
        when {
            isFocused -> {
                // When focus returns to a player that reports ready, playback restarts from the
                // default position.
                if (playerManager?.isReady() == true) {
                    playerManager?.getPlayer()?.seekToDefaultPosition()
                }
                playerManager?.play()
            }
            else -> {
                // Pausing rather than releasing means the loaded clip stays in place for the next
                // focus.
                playerManager?.pause()
            }
        }
    }

    /**
     * Routes the Focusable call through the observable delegate above.
     */
    override fun setFocused(focused: Boolean) {
        isFocused = focused
    }
}
