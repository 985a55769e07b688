/*
 * Shows the opening card of a workout, with a headline and a hint from a StartWorkoutItem argument
 * and a bouncing arrow as a swipe hint. onCreate copies the argument's texts and highlighted flag
 * into fields. onViewCreated puts them on the views, points the shared animator at the current
 * arrow and queues the first message. The handler then replays the bounce and requeues itself
 * every 4.5 seconds until onDestroyView removes the message and detaches the animator.
 */
package com.dradatro.android.results.features.workout.items.fragments

import android.animation.ObjectAnimator
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Parcelable
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.core.view.isVisible
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.features.workout.items.StartWorkoutItem
import com.dradatro.android.results.features.workout.items.base.BaseItemFragment
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentStartWorkoutItemBinding
import com.dradatro.android.themes.ThemeUtil

class StartWorkoutItemFragment() : BaseItemFragment() {
    companion object {}

    private val startWorkoutItemBinding by viewBinding(FragmentStartWorkoutItemBinding::bind)
    private lateinit var workoutItem: StartWorkoutItem

    private lateinit var headlineText: String
    private lateinit var hintText: String
    private var showArrow = false

    /**
     * Bound to the looper of the thread that first touches swipeHintHandler, and throws if that
     * thread has none. Message what 0 is the only one used.
     */
    class SwipeHandler() : Handler(Looper.myLooper()!!) {
        lateinit var swipeAnimator: ObjectAnimator

        /**
         * Removing queued 0 messages before requeueing leaves exactly one pending, so the 1200 ms
         * bounce restarts every 4500 ms and repeated triggers do not stack.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            swipeAnimator.start()

            removeMessages(0)
            sendEmptyMessageDelayed(0, 4500)
        }
    }

    private val swipeHintHandler by lazy {
        SwipeHandler().apply {
            // Moves the arrow 50 px up and back over 1200 ms, with a mild overshoot tension of
            // 0.3.
            swipeAnimator = ObjectAnimator.ofFloat(startWorkoutItemBinding.fragmentStartWorkoutItemArrow, "translationY", 0f, -50f, 0f).apply {
                duration = 1200
                interpolator = OvershootInterpolator(0.3f)
            }
        }
    }

    override val layoutResId: Int = R.layout.fragment_start_workout_item

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val workoutItemArgument = requireArguments().let {
            if (Build.VERSION.SDK_INT >= 34)
                it.getParcelable("workoutItem", StartWorkoutItem::class.java)
            else
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("workoutItem") as? StartWorkoutItem
        }
        if (workoutItemArgument !is StartWorkoutItem) {
            throw IllegalArgumentException("workoutItem argument must be of type 'StartWorkoutItem'")
        }
        this.workoutItem = workoutItemArgument
        headlineText = this.workoutItem.headlineText
        hintText = this.workoutItem.hintText
        showArrow = this.workoutItem.highlighted
    }

    override fun onDestroy() {
        super.onDestroy()

        view?.let {
            swipeHintHandler.removeMessages(0)
        }
    }

    /**
     * Stopping the message loop before cancelling keeps the handler from restarting the animator.
     * Clearing the target stops the animator, which lives as long as the fragment, from referring
     * to the destroyed arrow.
     */
    override fun onDestroyView() {
        swipeHintHandler.removeMessages(0)
        swipeHintHandler.swipeAnimator.cancel()
        swipeHintHandler.swipeAnimator.target = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        startWorkoutItemBinding.run {
            fragmentStartWorkoutItemHeadline.text = headlineText
            fragmentStartWorkoutItemHint.text = hintText

            // A highlighted item shows the headline and hides the subhead; otherwise the reverse.
            fragmentStartWorkoutItemHeadline.isVisible = showArrow
            fragmentStartWorkoutItemSubhead.isVisible = !showArrow

            workoutItemExerciseVideo.setBackgroundColor(
                ThemeUtil.getColorFromAttribute(R.attr.backgroundPrimary, requireContext())
            )
        }

        // Reattached on every view creation, because onDestroyView clears the target while the
        // lazily built handler stays with the fragment.
        swipeHintHandler.swipeAnimator.target = startWorkoutItemBinding.fragmentStartWorkoutItemArrow
        swipeHintHandler.sendEmptyMessageDelayed(0, 4500)
    }

    override fun applyTransitionProgress(swipeProgress: Float) {
    }
}
