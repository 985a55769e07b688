/*
 * Base fragment for one exercise page in a workout. onCreate reads an ExerciseItem from the
 * "workoutItem" argument, and onViewCreated binds the optional header, video and set-finished
 * includes. applyTransitionProgress and applyHeaderProgress then move and scale those views from
 * the progress values passed in. Bindings are nullable and are cleared in onDestroyView, so every
 * method checks them before touching views. When shouldShowSetFinished() is true, the set-finished
 * tile and the header share one vertical offset, and onResume animates both back up after a
 * one-second delay.
 */
package com.dradatro.android.results.features.workout.items.base

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.annotation.CallSuper
import androidx.core.view.isVisible
import com.dradatro.android.results.features.exercisev2.Exercise
import com.dradatro.android.results.features.onboarding.suggestedplan.DispatchingClickListener
import com.dradatro.android.results.features.workout.items.ExerciseItem
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.IncludeExerciseHeaderBinding
import com.dradatro.android.results.lite.databinding.IncludeSetFinishedBinding
import com.dradatro.android.results.lite.databinding.IncludeWorkoutItemBaseBinding
import com.dradatro.android.results.util.hasView
import com.dradatro.android.ui.interpolator.BakedBezierInterpolator
import org.greenrobot.eventbus.EventBus
import kotlin.math.max
import kotlin.math.pow

abstract class WorkoutItemFragment : BaseItemFragment() {

    protected lateinit var exerciseItem: ExerciseItem

    lateinit var exercise: Exercise
    /**
     * Copied from the item's data set in onCreate and shown in goalText.
     */
    protected var quantity: Int = 0

    /**
     * Null when the layout lacks the matching include, and also null after onDestroyView.
     */
    protected var baseBinding: IncludeWorkoutItemBaseBinding? = null
    protected var setFinishedBinding: IncludeSetFinishedBinding? = null
    protected var exerciseHeaderBinding: IncludeExerciseHeaderBinding? = null
    /**
     * Kept so onPause can cancel the header slide started in onResume.
     */
    private var topViewAnimator: ViewPropertyAnimator? = null

    /**
     * Returns -1 while any needed view is missing. Example: a video height of 600, padding of 100
     * and top layout of 80 give 300 - 100 + 50 - 40 = 210; each halving is integer division.
     */
    final override val headerOffset: Int
        get() {
            val videoView = baseBinding?.videoView
            val paddingView = baseBinding?.paddingView
            val topLayout = exerciseHeaderBinding?.topLayout
            return if (videoView == null || paddingView == null || topLayout == null) {
                -1
            } else videoView.height / 2 - paddingView.height + paddingView.height / 2 - topLayout.height / 2
        }

    override fun pauseVideo() {
        baseBinding?.videoView?.pausePlayback()
    }

    override fun resumeVideo() {
        baseBinding?.videoView?.startPlayback()
    }

    final override fun applyTransitionProgress(progress: Float) {
        val setFinishedBinding = setFinishedBinding
        val headerBinding = exerciseHeaderBinding
        if (shouldShowSetFinished() && setFinishedBinding != null && headerBinding != null) {
            setFinishedBinding?.apply {
                setFinishedTile.run {
                    // This is read before scaleY changes, so it is the tile height from the
                    // previous frame.
                    val setFinishedTileHeight = height * scaleY
                    // Shrinks the tile from full height at progress 0 to nothing at progress 1,
                    // about the top pivot set in onViewCreated.
                    scaleY = 1f * (1 - progress) + 0f
                    translationY = progress * slideDistance / 4
                    setFinishedText.run {
                        // A cubic fade: at progress 0.5 the alpha is 0.125.
                        alpha = 1f * (1 - progress).pow(3) + 0f
                        translationY = setFinishedTile.translationY - setFinishedTile.height + setFinishedTileHeight
                    }
                    // The header follows whichever is lower: its own slide or the bottom of the
                    // tile, so the header never overlaps the tile.
                    headerBinding.topLayout.translationY =
                        max(slideDistance * progress, translationY + setFinishedTileHeight)
                }
            }
        }
    }

    override fun applyHeaderProgress(progress: Float) {
        if (exerciseHeaderBinding == null || !hasView()) {
            return
        }
        // progress at (almost) zero means the header is fully collapsed
        if (progress <= 1e-7f) {
            isAnimationRunning = false
        }
        exerciseHeaderBinding?.topLayout?.run {
            // With the set-finished tile shown, applyTransitionProgress owns this translation.
            if (!shouldShowSetFinished()) {
                this.translationY = slideDistance * progress
            }
            // The alpha runs from 1 at progress 0 to 0.5 at progress 1.
            this.alpha = .5f * (1f - progress) + .5f
            // The scale runs from 1 down to 0.77; at progress 0.5 it is 0.885.
            val scale = (1f - .77f) * (1 - progress) + .77f
            scaleX = scale
            scaleY = scale
        }

        exerciseHeaderBinding?.goalText?.run {
            // The scale runs from 1 down to 0.7; at progress 0.5 it is 0.85.
            val scale = (1 - progress) * .3f + .7f
            scaleX = scale
            scaleY = scale
        }
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = requireArguments()
        // API 34 and later use the typed lookup. Older versions use the untyped one and a safe
        // cast, so a value of the wrong type becomes null.
        val parcelable = if (Build.VERSION.SDK_INT >= 34) {
            arguments.getParcelable("workoutItem", ExerciseItem::class.java)
        } else {
            arguments.getParcelable<Parcelable>("workoutItem") as? ExerciseItem
        }
        // A missing or wrong-typed argument fails fast here, before any view uses the item.
        exerciseItem = parcelable ?: throw IllegalArgumentException("Argument workoutItem must not be null")
        exercise = exerciseItem.exerciseSet.exercise
        quantity = exerciseItem.exerciseSet.quantity
        itemIndex = exerciseItem.index
    }

    @CallSuper
    final override fun onDestroy() {
        super.onDestroy()
        // Final, so subclasses cannot skip this unregistration.
        EventBus.getDefault().unregister(this)
    }

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no views between onDestroyView and a new onViewCreated.
        baseBinding = null
        setFinishedBinding = null
        exerciseHeaderBinding = null
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        // Stops the header slide if the fragment pauses before it finishes.
        topViewAnimator?.cancel()

        baseBinding?.videoView?.apply {
            // The player manager is released and nulled each time the fragment pauses.
            playerManager?.release()
            playerManager = null
        }
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        val setFinishedBinding = setFinishedBinding
        val headerBinding = exerciseHeaderBinding
        if (shouldShowSetFinished() && setFinishedBinding != null && headerBinding != null) {
            setFinishedBinding.run {
                setFinishedTile.run {
                    if (isVisible) {
                        // In this scope height is the tile's, so the tile and the text below both
                        // rise by the tile height after a one-second delay.
                        animate().translationY(-height.toFloat())
                            .setStartDelay(1000L)
                            .setDuration(300L)
                            .setInterpolator(BakedBezierInterpolator.getInstance())
                            .start()

                        setFinishedText.animate()
                            .translationY(-height.toFloat())
                            .setStartDelay(1000L)
                            .setDuration(300L)
                            .setInterpolator(BakedBezierInterpolator.getInstance())
                            .start()
                    }
                }
            }
            headerBinding.topLayout.run {
                if (translationY != 0f) {
                    // Only runs when an earlier transition left the header offset.
                    topViewAnimator = animate().translationY(0f)
                        .setStartDelay(1000L)
                        .setDuration(300L)
                        .setInterpolator(BakedBezierInterpolator.getInstance())

                    topViewAnimator?.start()
                }
            }
        }
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each include is bound separately, and one the layout lacks yields null instead of
        // throwing.
        baseBinding = runCatching { IncludeWorkoutItemBaseBinding.bind(view) }.getOrNull()
        setFinishedBinding = runCatching { IncludeSetFinishedBinding.bind(view) }.getOrNull()
        exerciseHeaderBinding = runCatching { IncludeExerciseHeaderBinding.bind(view) }.getOrNull()

        // Items whose id contains "pause" get no exercise video.
        val isPauseItem = exercise.exerciseId.contains("pause")
        if (!isPauseItem) {
            baseBinding?.videoView?.setExercise(exercise, false)
        }
        setFinishedBinding?.run{
            setFinishedTile.run {
                if (shouldShowSetFinished()) {
                    visibility = View.VISIBLE
                    // A top pivot lets the scaleY in applyTransitionProgress collapse the tile
                    // upward.
                    pivotY = 0f
                    bringToFront()
                }
            }
            setFinishedText.run {
                if (shouldShowSetFinished()) {
                    visibility = View.VISIBLE
                    // The set number shown is the item's index copied in onCreate.
                    text = getString(R.string.set_finished, itemIndex)
                    bringToFront()
                }
            }
        }
        exerciseHeaderBinding?.run {
            topLayout.run {
                // Pivots at the top-left corner make the header and goal text shrink toward that
                // corner in applyHeaderProgress.
                pivotX = 0f
                pivotY = 0f
                goalText.run {
                    pivotX = 0f
                    pivotY = 0f
                }
                bringToFront()
            }
            titleTag.text = exercise.exerciseName
            goalText.text = quantity.toString()
        }
        baseBinding?.run {
            playIconContainer?.bringToFront()
            // Play taps go to a DispatchingClickListener built with this fragment and the value
            // 12.
            playIconView?.setOnClickListener(DispatchingClickListener(this@WorkoutItemFragment, 12))
        }
    }

    companion object {
        protected const val DEFAULT_OFFSET = 0
    }
}
