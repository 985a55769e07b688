/*
 * A ConstraintLayout that shows an exercise's preview image in the player's shutter view and loops
 * the exercise's one-rep video muted. The init block reads one styleable attribute to choose
 * between a square player and a full-height zoomed player. When the context is a LifecycleOwner,
 * init also registers an observer. setExercise stores the URL and may preload it, while
 * startPlayback and pausePlayback drive one lazily created DefaultPlayerManager. The manager is
 * released and cleared on lifecycle destroy and again on detach, so any later call builds a new
 * one.
 */
package com.dradatro.android.results.features.exercisev2.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.exercisev2.Exercise
import com.dradatro.android.results.features.exercisev2.loadImage
import com.dradatro.android.results.features.videoplayer.DefaultPlayerManager
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ViewExerciseVideoBinding
import com.dradatro.android.results.settings.ResultsSettings
import com.dradatro.android.ui.loadingimageview.LoadingImageView

class LoopingVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ViewExerciseVideoBinding.inflate(LayoutInflater.from(context), this)
    /**
     * The shutter is looked up on first use through the exoShutter getter. NONE mode skips
     * locking, so it relies on single-thread access.
     */
    private val exoShutterLazy =
        lazy(LazyThreadSafetyMode.NONE) {
            binding.playerView.findViewById<LoadingImageView>(com.google.android.exoplayer2.ui.R.id.exo_shutter)
        }
    private var videoUrl: String? = null
    /**
     * Null until getPlayerManager first runs, and set back to null after each release.
     */
    internal var playerManager: DefaultPlayerManager? = null

    enum class ScaleType {
        HEIGHT_EQUALS_WIDTH,
        FILL_PARENT_HEIGHT_ZOOM
    }

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            playerManager?.release()
            playerManager = null
        }
    }

    init {
        // read layout attrs
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoopingVideoView, defStyleAttr, 0)
        // Only a value of 1 at index 0 selects zoom. Any other value, including an absent
        // attribute that defaults to 0, gives the square layout.
        val layout = if (typedArray.getInt(0, 0) == 1) {
            ScaleType.FILL_PARENT_HEIGHT_ZOOM
        } else {
            ScaleType.HEIGHT_EQUALS_WIDTH
        }
        typedArray.recycle()
        when (layout) {
            ScaleType.HEIGHT_EQUALS_WIDTH -> {
                // height is 100% from container width
                ConstraintSet().apply {
                    clone(this@LoopingVideoView)
                    // A 1:1 ratio makes the player's height follow the container width, e.g. 360px
                    // wide gives 360px tall.
                    getConstraint(R.id.playerView).layout.dimensionRatio = "1:1"
                    applyTo(this@LoopingVideoView)
                }
            }
            ScaleType.FILL_PARENT_HEIGHT_ZOOM -> {
                // video is scaled to container height
                binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                ConstraintSet().apply {
                    clone(this@LoopingVideoView)
                    connect(R.id.playerView, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                    connect(R.id.playerView, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    applyTo(this@LoopingVideoView)
                }
            }
        }
        // bind lifecycle-observers to this view, so we don't need to manage them manually
        (context as? LifecycleOwner)?.lifecycle?.addObserver(lifecycleObserver)
    }

    private val exoShutter: LoadingImageView
        get() = exoShutterLazy.value

    /**
     * Returns the existing manager or builds one. A new manager gets the how-to video cache and
     * repeat-all so the clip loops, is bound to the player view, and is stored for reuse.
     */
    private fun getPlayerManager(): DefaultPlayerManager =
        playerManager ?: DefaultPlayerManager(context, null).apply {
            cache = Locator.videoCache.getHowToVideoCache()
            currentPlayer.repeatMode = Player.REPEAT_MODE_ALL
            binding.playerView.player = currentPlayer
            playerManager = this
        }

    fun setExercise(exercise: Exercise, autoPlay: Boolean = true) {
        exercise.loadImage(exoShutter)
        videoUrl = exercise.oneRepVideoStream
        // When preload is skipped, the video is first loaded by startPlayback.
        val shouldLoadVideo = !ResultsSettings.appSettings.skipVideoPreload.get()
        if (shouldLoadVideo) {
            videoUrl?.let {
                getPlayerManager().load(it)
                // Volume 0 keeps the looping clip muted.
                getPlayerManager().currentPlayer.volume = 0f
            }
        }
        if (autoPlay) {
            startPlayback()
        }
    }

    fun startPlayback() {
        // Each start loads the stored URL again. With no URL, play runs on whatever the manager
        // already holds.
        videoUrl?.let {
            getPlayerManager().load(it)
            getPlayerManager().currentPlayer.volume = 0f
        }
        getPlayerManager().play()
    }

    fun pausePlayback() {
        // Calling this with no manager creates one just to pause it.
        getPlayerManager().pause()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // make sure observer is unregistered also on detach (without destruction)
        (context as? LifecycleOwner)?.lifecycle?.removeObserver(lifecycleObserver)
        // Releasing here stops the player even when the lifecycle is never destroyed.
        playerManager?.release()
        playerManager = null
    }
}
