/*
 * Shows featured workouts in a RecyclerView whose rows can play a muted video preview over a still
 * image. The adapter binds each row and passes RecyclerView's attach, detach and recycle callbacks
 * on to the view holder. Each holder runs bind-time loading and attach-time player setup in two
 * separate coroutine scopes. Binding fills the text and image and fetches workout details;
 * attaching, only when autoPlay is set, builds a player manager that plays while the row is
 * focused. Detaching or the lifecycle owner's ON_DESTROY releases the player, and recycling
 * cancels bind work and clears the cached workout.
 */
package com.dradatro.android.results.features.main.workoutstab.featured

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.mediarouter.app.MediaRouterThemeHelper
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.domain.workout.SoldaVik
import com.dradatro.android.results.features.standaloneworkouts.data.FeaturedWorkoutData
import com.dradatro.android.results.features.standaloneworkouts.data.SoldaVikData
import com.dradatro.android.results.features.videoplayer.DefaultPlayerManager
import com.dradatro.android.results.features.videoplayer.PlayerManager
import com.dradatro.android.results.features.workout.data.SoldaVikDataUseCase
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.ui.fadeOut
import kotlin.properties.Delegates
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.list_item_video_workout.*
import kotlinx.android.synthetic.main.list_item_video_workout.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class SoldaVikAdapter : ListAdapter<FeaturedWorkoutData, RecyclerView.ViewHolder>(DIFFER) {
    /**
     * Called with the row position and the fetched data, but only after the bind-time fetch
     * returns non-null data; until then, a click on the row does nothing.
     */
    var onItemClick: ((index: Int, data: SoldaVikData) -> Unit)? = null
    /**
     * Read on each bind and copied into the holder, so a change only affects rows bound
     * afterwards.
     */
    var autoPlay = false

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        return SoldaVikViewHolder(View.inflate(parent.context, R.layout.list_item_video_workout, null))
    }

    /**
     * Every holder comes from onCreateViewHolder, so the casts in this and the following callbacks
     * always hold.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SoldaVikViewHolder).bind(getItem(position), autoPlay, position, onItemClick)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        val soldaVikViewHolder = holder as SoldaVikViewHolder
        super.onViewAttachedToWindow(soldaVikViewHolder)
        soldaVikViewHolder.onAttached()
    }

    /**
     * Detaching releases the whole player, so a row that scrolls back into view builds a new one
     * in onAttached.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        val soldaVikViewHolder = holder as SoldaVikViewHolder
        super.onViewDetachedFromWindow(soldaVikViewHolder)
        soldaVikViewHolder.release()
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val soldaVikViewHolder = holder as SoldaVikViewHolder
        super.onViewRecycled(soldaVikViewHolder)
        soldaVikViewHolder.onRecycled()
    }

    companion object DIFFER : DiffUtil.ItemCallback<FeaturedWorkoutData>() {
        /**
         * Rows match by workoutId, so changed data for the same workout rebinds the row rather
         * than removing and reinserting it.
         */
        override fun areItemsTheSame(oldItem: FeaturedWorkoutData, newItem: FeaturedWorkoutData) = oldItem.workoutId == newItem.workoutId

        override fun areContentsTheSame(oldItem: FeaturedWorkoutData, newItem: FeaturedWorkoutData) = oldItem == newItem
    }

    class SoldaVikViewHolder(override val containerView: View,
        val soldaVikDataUseCase: SoldaVikDataUseCase = SoldaVikDataUseCase()) : RecyclerView.ViewHolder(containerView), LayoutContainer, Focusable, LifecycleObserver {
        /**
         * Separate scopes let release cancel only player setup and onRecycled cancel only the data
         * fetch; the scopes themselves are never cancelled, so a reused holder can launch again.
         */
        private val bindScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
        private val attachScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
        private var workoutData: FeaturedWorkoutData? = null
        private var autoPlay = false
        private var soldaVik: SoldaVik? = null
        private var playerManager: PlayerManager? = null
        /**
         * Focus is set from outside the holder. With no player yet, the value is only stored, and
         * onAttached checks it once setup finishes. A finished video restarts from its default
         * position before playing.
         */
        override var isFocused by Delegates.observable(false) { _, _, focus ->
            if (focus) {
                val playerManager = playerManager ?: return@observable

                if (playerManager.isDonePlaying()) {
                    playerManager.currentPlayer?.seekToDefaultPosition()
                }

                playerManager.play()
            } else {
                playerManager?.pause()
            }
        }

        private val videoEventListener = object : Player.EventListener {
            override fun onPlaybackStateChanged(state: Int) {
                when (state) {
                    // shows the preview image again
                    Player.STATE_ENDED -> MediaRouterThemeHelper.X(containerView.guidedWorkoutImage, 0L, 1)
                }
            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, state: Int) {
                when (state) {
                    Player.STATE_READY -> {
                        //Fix for initial playback position

                        val playbackPosition = playerManager?.currentPlayer?.currentPosition ?: 0L

                        // A negative position after the player becomes ready is reset to the
                        // default position.
                        if (playbackPosition < 0) {
                            playerManager?.currentPlayer?.seekToDefaultPosition()
                        }
                    }
                }
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                MediaRouterThemeHelper.X(containerView.guidedWorkoutImage, 0L, 1)
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) {
                    // Launched in attachScope, so a detach within the 200 ms delay cancels the
                    // pending fade.
                    attachScope.launch {
                        delay(200)
                        guidedWorkoutImage.fadeOut()
                    }
                }
            }
        }

        fun bind(workoutData: FeaturedWorkoutData, autoPlay: Boolean, index: Int, onItemClick: ((index: Int, data: SoldaVikData) -> Unit)?) {
            this.workoutData = workoutData
            this.autoPlay = autoPlay

            containerView.video_item_title.text = workoutData.name
            containerView.video_item_subtitle.text = workoutData.description
            // The label is hidden when it is null and shown otherwise.
            containerView.video_item_label.isVisible = workoutData.label != null
            containerView.video_item_label.text = workoutData.label

            // A recycled row may still hold a faded-out image from earlier playback, so visibility
            // and alpha are reset first.
            containerView.guidedWorkoutImage.isVisible = true
            containerView.guidedWorkoutImage.alpha = 1f
            containerView.guidedWorkoutImage.loadImage(workoutData.image.toImageBuilder(containerView.context).apply {
                placeHolderAttr = R.drawable.rectangle_img_placeholder
                errorPlaceHolderAttr = R.drawable.rectangle_img_placeholder
            })

            if (autoPlay) {
                // ViewStub removes itself after inflating, so the safe call skips this when the
                // row is bound again.
                containerView.playerViewStub?.inflate()
            }

            // If the fetch returns null, soldaVik stays unset and no click handler is attached.
            bindScope.launch {
                soldaVikDataUseCase.invoke(workoutData.workoutId)?.let { soldaVikData ->
                    this@SoldaVikViewHolder.soldaVik = soldaVikData.soldaVik

                    // hands the item callback to the container view
                    MediaRouterThemeHelper.t(containerView, this@launch, 0L, {
                        onItemClick?.invoke(index, soldaVikData)
                    }, 2)
                }
            }

            (containerView.context as? LifecycleOwner)?.lifecycle?.addObserver(this)
        }

        /**
         * Does nothing unless autoPlay was set at bind time and the row has data.
         */
        fun onAttached() {
            if (!autoPlay) {
                return
            }
            val workoutId = workoutData?.workoutId ?: return

            attachScope.launch {
                // The 800 ms wait means rows scrolled past quickly never create a player, because
                // release cancels this coroutine during the delay.
                delay(800L)

                // The coroutine may have been cancelled while suspended, so it stops here before
                // touching the player.
                ensureActive()

                // Reuses the workout cached by bind; otherwise it fetches it and caches the
                // result, giving up if the fetch returns null.
                val soldaVik = this@SoldaVikViewHolder.soldaVik
                    ?: soldaVikDataUseCase.invoke(workoutId)?.soldaVik?.also {
                        this@SoldaVikViewHolder.soldaVik = it
                    }
                    ?: return@launch

                // The fetch may have suspended, so cancellation is checked again before a player
                // is built.
                ensureActive()

                // A player manager is created only once per attach and starts at zero volume.
                val playerManager = playerManager ?: DefaultPlayerManager(Locator.instance.context, null).also {
                    it.player.audioComponent?.volume = 0f
                    it.userPreferences = Locator.instance.preferences.userPreferences
                    playerManager = it
                }

                containerView.playerView?.setKeepContentOnPlayerReset(true)
                containerView.playerView?.player = playerManager.currentPlayer

                // prepares the workout video on the player
                MediaRouterThemeHelper.U1(playerManager, soldaVik.imageUrl, null, 0L, soldaVik.duration, soldaVik.clipDuration, 6, null)

                // The listener is added on each attach, and release removes it.
                this@SoldaVikViewHolder.playerManager?.currentPlayer?.addListener(videoEventListener)

                // Playback starts here only if focus arrived before setup finished; later focus
                // changes go through isFocused.
                if (isFocused) {
                    playerManager.play()
                }
            }
        }

        /**
         * The order matters: cancel pending setup first so nothing reattaches a player, then
         * unhook the listener and view before releasing. Nulling the field makes the next
         * onAttached build a fresh player.
         */
        fun release() {
            attachScope.coroutineContext.cancelChildren()

            playerManager?.currentPlayer?.removeListener(videoEventListener)
            containerView.playerView?.player = null
            (playerManager as? SimpleExoPlayer)?.setVideoTextureView(null)
            playerManager?.release()
            playerManager = null

            (containerView.context as? LifecycleOwner)?.lifecycle?.removeObserver(this)
        }

        /**
         * Clearing soldaVik forces the next bind or attach to fetch the workout for the new item.
         */
        fun onRecycled() {
            bindScope.coroutineContext.cancelChildren()
            soldaVik = null
        }

        /**
         * Releases the player when the hosting lifecycle owner is destroyed, even if the row never
         * detaches.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun destroy() {
            release()
        }
    }
}
