/*
 * Shows a running workout on a Cast display: the presentation inflates its own layout and keeps a
 * flat list of workout items with a cursor (currentPosition) into it. For the item at that cursor
 * it redraws the title, exercise name, quantity, video and exercise progress bar.
 * PresentationActionRunnable moves the cursor and calls displayItem, updateWorkoutPosition,
 * setupAdapter and setRoundCounts, while EventBus events drive the timed progress animation and
 * the bottom-left text. onStart registers with the bus and posts a sticky status event carrying
 * the presenter; onStop posts it again with null, detaches remote content and unregisters.
 */
package com.dradatro.android.results.features.cast

import com.google.android.gms.cast.CastDevice
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.text.format.DateUtils
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.cast.CastPresentation
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.dradatro.android.results.features.cast.events.ShowFinishedPresentationEvent
import com.dradatro.android.results.features.cast.events.WorkoutPresentationStatusChangedEvent
import com.dradatro.android.results.features.exercisev2.view.LoopingVideoView
import com.dradatro.android.results.features.workout.duringworkout.landscape.RoundInfoAdapter
import com.dradatro.android.results.features.workout.cast.CastWorkoutPresenterImplementation
import com.dradatro.android.results.features.workout.data.WorkoutData
import com.dradatro.android.results.features.workout.events.AutoProgressEvent
import com.dradatro.android.results.features.workout.events.TimeBasedEvent
import com.dradatro.android.results.features.workout.events.WorkoutFragmentBottomLeftTextChangedEvent
import com.dradatro.android.results.features.workout.items.ExerciseItem
import com.dradatro.android.results.features.workout.items.ExerciseItem.AutoProgressItem
import com.dradatro.android.results.features.workout.items.ExerciseItem.PauseItem
import com.dradatro.android.results.features.workout.items.ExerciseItem.RecoveryItem
import com.dradatro.android.results.features.workout.items.ExerciseItem.RepetitionBasedItem
import com.dradatro.android.results.features.workout.items.ExerciseItem.TimeBasedItem
import com.dradatro.android.results.features.workout.items.ExerciseItem.WorkoutCreatorItem
import com.dradatro.android.results.features.workout.items.FinishItem
import com.dradatro.android.results.features.workout.items.SimpleFinishItem
import com.dradatro.android.results.features.workout.items.StartWorkoutItem
import com.dradatro.android.results.features.workout.items.WorkoutItem
import com.dradatro.android.results.features.workoutcreator.data.CreatorWorkoutData
import com.dradatro.android.results.lite.databinding.CastWorkoutBinding
import com.dradatro.android.results.ui.VerticalProgressView
import com.dradatro.android.results.ui.WorkoutProgressIndicator
import com.dradatro.android.results.util.ResultsFormatter
import com.dradatro.android.zendesk.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CastWorkoutPresentation(val service: PresentationService, display: Display) : CastPresentation(service, display, R.style.Theme_Dradatro) {
    /**
     * Created in setupAdapter; scrollToRound dereferences it, so setupAdapter must run before any
     * position update.
     */
    lateinit var expandableManager: RecyclerViewExpandableItemManager
    /**
     * Set when a warm-up precedes the main workout; while the main workout runs it shifts list
     * groups by one in updateWorkoutPosition.
     */
    var warmUpData: WorkoutData? = null
    /**
     * The single running progress animation; it is cancelled before being replaced and paused or
     * resumed by PresentationActionRunnable.
     */
    var progressAnimator: ObjectAnimator? = null
    /**
     * Kept so onStop can remove exactly this view from the container.
     */
    var remoteContentView: View? = null
    var presenter: CastWorkoutPresenterImplementation? = null
    /**
     * Flat item list indexed by currentPosition; displayItem does nothing while it is null.
     */
    var workoutItems: List<WorkoutItem>? = null
    /**
     * Compared by identity in displayItem to skip redrawing the same item.
     */
    var currentItem: WorkoutItem? = null
    /**
     * Exercise count per round of the main workout, used for flat-position arithmetic.
     */
    val roundSizes = mutableListOf<Int>()
    var roundInfoAdapter: RoundInfoAdapter? = null
    var currentPosition: Int = 0
    /**
     * Lets the video keep playing when consecutive items show the same exercise.
     */
    var currentExerciseId: String? = null
    /**
     * True during a warm-up, which hides the progress indicator.
     */
    var warmUp: Boolean = false
    /**
     * Set by setRoundCounts and cleared in onStop, so the indicator stays hidden until round
     * counts arrive again.
     */
    var roundsReady = false
    var isReady = true
    @JvmField var blockedWorkout = false
    /** The cast device this presentation shows on. */
    var castDevice: CastDevice? = null

    /**
     * Assigned in onCreate; updateElapsedTime checks it because it can be called before then.
     */
    lateinit var binding: CastWorkoutBinding

    /**
     * The indicator gets the raw round, but the list is offset by one group when warm-up data
     * exists and the main workout runs, so main-workout round 2 selects list group 3.
     */
    fun updateWorkoutPosition(round: Int, exercise: Int) {
        binding.progressIndicator.updateSelection(round, exercise)
        scrollToRound(if (!warmUp && warmUpData != null) round + 1 else round, exercise)
    }

    /**
     * Replaces any previous remote view; passing null only clears the container.
     */
    fun addFragmentRemoteContent(remoteView: View?) {
        remoteContentView = remoteView
        binding.remoteContentContainer.removeAllViews()
        remoteView?.let {
            binding.remoteContentContainer.addView(it)
        }
    }

    fun displayItem(position: Int) {
        val items = workoutItems ?: return

        // Position must be within the list or this throws IndexOutOfBoundsException.
        val item = items[position]
        // Skips redraws of the same instance so repeated calls do not restart the video or reset
        // progress; SimpleFinishItem is never drawn and leaves currentItem unchanged.
        if (currentItem === item || item is SimpleFinishItem) {
            return
        }

        currentItem = item

        // Only the four exercise kinds yield an exercise; null later hides the video.
        val currentExercise = when {
            item is AutoProgressItem -> (item as AutoProgressItem).exerciseSet.exercise
            item is TimeBasedItem -> (item as TimeBasedItem).exerciseSet.exercise
            item is RepetitionBasedItem -> (item as RepetitionBasedItem).exerciseSet.exercise
            item is WorkoutCreatorItem -> (item as WorkoutCreatorItem).exerciseSet.exercise
            else -> null
        }

        // Timed items start with a full bar and the animator cancelled, waiting for the next
        // AutoProgressEvent or TimeBasedEvent to animate it; other items hide the bar but keep its
        // layout space.
        if (currentItem is AutoProgressItem || currentItem is TimeBasedItem) {
            if (progressAnimator != null) {
                progressAnimator!!.cancel()
            }
            binding.bottomLeftText.text = ""
            binding.exerciseProgress.currentProgress = 1f
            binding.exerciseProgress.visibility = View.VISIBLE
        } else {
            binding.exerciseProgress.visibility = View.INVISIBLE
        }

        if (currentItem is TimeBasedItem || currentItem is StartWorkoutItem) {
            binding.bottomLeftText.text = ""
        }

        // Sticky, so a subscriber registering later still learns whether the finish item is
        // showing.
        EventBus.getDefault().postSticky(ShowFinishedPresentationEvent(currentItem is FinishItem))

        // Any item type not listed throws, so a new WorkoutItem subtype must be added here.
        binding.exerciseNameText.text = when (item) {
            is PauseItem,
            is RecoveryItem,
            is StartWorkoutItem,
            is FinishItem,
            is SimpleFinishItem -> ""
            is AutoProgressItem -> (item as AutoProgressItem).exerciseSet.exercise.name
            is TimeBasedItem -> (item as TimeBasedItem).exerciseSet.exercise.name
            is RepetitionBasedItem -> (item as RepetitionBasedItem).exerciseSet.exercise.name
            is WorkoutCreatorItem -> (item as WorkoutCreatorItem).exerciseSet.exercise.name
            else -> throw IllegalArgumentException("Cast cannot handle workout item type of ${item}")
        }

        binding.titleText.text = when (currentItem) {
            is StartWorkoutItem -> (currentItem as StartWorkoutItem).headlineText
            is PauseItem -> resources.getString(com.dradatro.android.results.lite.R.string.take_a_break)
            is RecoveryItem -> resources.getString(com.dradatro.android.results.lite.R.string.recovery)
            else -> ""
        }

        // Repetitions show as a plain count; auto-progress and timed items format their quantity
        // as seconds.
        binding.quantityText.text = when (currentItem) {
            is RepetitionBasedItem -> (currentItem as RepetitionBasedItem).exerciseSet.quantity.toString()
            is AutoProgressItem, is TimeBasedItem -> ResultsFormatter.formatSeconds((currentItem as ExerciseItem).exerciseSet.quantity, context)
            else -> ""
        }

        // The video reloads only when the exercise id changes; with no exercise the id is reset so
        // the next exercise always reloads.
        currentExercise?.let {
            if (currentExerciseId != it.id) {
                currentExerciseId = it.id
                binding.videoView.visibility = View.VISIBLE
                binding.videoView.setExercise(it, true)
            }
        } ?: run {
            currentExerciseId = null
            binding.videoView.visibility = View.GONE
        }

        updateIndicatorVisibility()
    }

    /**
     * Selects the cell, expands only the given round's group, then scrolls to the child's flat
     * adapter position.
     */
    fun scrollToRound(round: Int, exercise: Int) {
        roundInfoAdapter?.setSelection(round, exercise)

        // Expand only the group of the current round, collapse all others
        val roundCount = roundInfoAdapter?.groupCount ?: 0
        for (i in 0 until roundCount) {
            if (i == round) {
                expandableManager?.expandGroup(i)
            } else {
                expandableManager?.collapseGroup(i)
            }
        }

        // The flat position depends on which groups are open, so it is computed after the expand
        // and collapse loop.
        val position = RecyclerViewExpandableItemManager.getPackedPositionForChild(round, exercise)
        val flatPosition = expandableManager.getFlatPosition(position)
        binding.roundList.scrollToPosition(flatPosition)
    }

    /**
     * A null list is ignored and leaves roundsReady unchanged.
     */
    fun setRoundCounts(list: List<Int>?) {
        list?.let {
            binding.progressIndicator.setExerciseCount(it)
            roundsReady = true
            updateIndicatorVisibility()
        }
    }

    /**
     * Each call builds a new layout manager, adapter and expandable manager, replacing the
     * previous ones.
     */
    fun setupAdapter(expandFirst: Boolean,
                     @StringRes warmUpResId: Int,
                     preWorkoutData: WorkoutData?,
                     workoutData: WorkoutData?) {

        binding.roundList.layoutManager = LinearLayoutManager(context)
        // Bottom padding of a third of the root height lets the last rows scroll up; before layout
        // the height is 0 and no padding is added.
        binding.roundList.setPadding(0, 0, 0, binding.roundList.rootView.height / 3)
        val roundInfoAdapter = RoundInfoAdapter(context, preWorkoutData, workoutData, warmUpResId, workoutData is CreatorWorkoutData)

        roundInfoAdapter.setHasStableIds(true)
        // Created without saved state, so all groups start collapsed.
        expandableManager = RecyclerViewExpandableItemManager(null)
        expandableManager.attachRecyclerView(binding.roundList)

        binding.roundList.adapter = expandableManager.createWrappedAdapter(roundInfoAdapter)

        if (expandFirst) {
            expandableManager.expandGroup(0)
        }

        this.roundInfoAdapter = roundInfoAdapter
    }

    /** Redraws the workout state after [blockedWorkout] changes. */
    fun updateWorkoutUi() = updateIndicatorVisibility()

    /**
     * Visible only outside a warm-up with both isReady and roundsReady true; INVISIBLE keeps the
     * layout from shifting.
     */
    fun updateIndicatorVisibility() {
        binding.progressIndicator.visibility = if (warmUp || !isReady || !roundsReady) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Posts to the root view so callers on other threads can use it and ignores calls before
     * onCreate; for example, 75 seconds shows as 01:15.
     */
    fun updateElapsedTime(seconds: Int) {
        if (::binding.isInitialized) {
            binding.rootView?.post {
                binding.elapsedTimeText.text = DateUtils.formatElapsedTime(seconds.toLong())
            }
        }
    }

    /**
     * Inflates the layout and binds each view by id in a fixed order; missingId tracks the lookup
     * in progress so the exception names the first absent view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(context)
                .inflate(com.dradatro.android.results.lite.R.layout.cast_workout, null, false)
        var missingId = 2131427740
        val bottomLeftText = view.findViewById<TextView>(2131427740)
        if (bottomLeftText != null) {
            missingId = 2131427741
            val titleText = view.findViewById<TextView>(2131427741)
            if (titleText != null) {
                missingId = 2131427742
                val exerciseNameText = view.findViewById<TextView>(2131427742)
                if (exerciseNameText != null) {
                    missingId = 2131427743
                    val progressIndicator = view.findViewById<WorkoutProgressIndicator>(2131427743)
                    if (progressIndicator != null) {
                        missingId = 2131427744
                        val roundList = view.findViewById<RecyclerView>(2131427744)
                        if (roundList != null) {
                            missingId = 2131427745
                            val remoteContentContainer = view.findViewById<FrameLayout>(2131427745)
                            if (remoteContentContainer != null) {
                                missingId = 2131427746
                                val exerciseProgress = view.findViewById<VerticalProgressView>(2131427746)
                                if (exerciseProgress != null) {
                                    missingId = 2131427747
                                    val quantityText = view.findViewById<TextView>(2131427747)
                                    if (quantityText != null) {
                                        missingId = 2131427748
                                        val elapsedTimeText = view.findViewById<TextView>(2131427748)
                                        if (elapsedTimeText != null) {
                                            missingId = 2131427749
                                            val videoView = view.findViewById<LoopingVideoView>(2131427749)
                                            if (videoView != null) {
                                                missingId = 2131427750
                                                val relativeLayout = view.findViewById<RelativeLayout>(2131427750)
                                                if (relativeLayout != null) {
                                                    // The root must be a ConstraintLayout, otherwise
                                                    // this cast throws ClassCastException.
                                                    val rootLayout = view as ConstraintLayout
                                                    binding = CastWorkoutBinding(rootLayout, bottomLeftText, titleText,
                                                            exerciseNameText, progressIndicator, roundList,
                                                            remoteContentContainer, exerciseProgress, quantityText,
                                                            elapsedTimeText, videoView, relativeLayout)
                                                    setContentView(rootLayout)
                                                    Handler()
                                                    return
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Sticky, so registering in onStart immediately replays the last event and a newly shown
     * display resumes the animation. Duration is the time left until triggerTimeMillis, clamped at
     * 0: a trigger 4000 ms ahead animates currentProgress linearly from progressFrom to progressTo
     * over 4 seconds.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @SuppressLint("AnimatorKeep")
    fun onEventMainThread(event: AutoProgressEvent?) {
        if (progressAnimator != null) {
            progressAnimator!!.cancel()
        }
        val animator = ObjectAnimator
                .ofFloat(binding.exerciseProgress, "currentProgress", event!!.progressFrom, event.progressTo)
        animator.duration = (event.triggerTimeMillis - System.currentTimeMillis()).coerceAtLeast(0L)
        animator.interpolator = LinearInterpolator()
        animator.start()
        progressAnimator = animator
    }

    @SuppressLint("AnimatorKeep")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: TimeBasedEvent?) {
        if (progressAnimator != null) {
            progressAnimator!!.cancel()
        }
        val animator = ObjectAnimator
                .ofFloat(binding.exerciseProgress, "currentProgress", event!!.progressFrom, event.progressTo)
        animator.duration = (event.triggerTimeMillis - System.currentTimeMillis()).coerceAtLeast(0L)
        animator.interpolator = LinearInterpolator()
        animator.start()
        progressAnimator = animator
    }

    /**
     * Not sticky; while a time-based item shows, the bottom-left text stays blank whatever the
     * event carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: WorkoutFragmentBottomLeftTextChangedEvent) {
        val text = when (currentItem) {
            is TimeBasedItem -> ""
            else -> event.text
        }

        binding.bottomLeftText.text = text
    }

    /**
     * The presenter is created once and reused across restarts; registering last means replayed
     * sticky events find the status event posted and the indicator state refreshed.
     */
    override fun onStart() {
        super.onStart()

        if (presenter == null) {
            presenter = CastWorkoutPresenterImplementation(this)
        }

        EventBus.getDefault().postSticky(WorkoutPresentationStatusChangedEvent(presenter))

        updateIndicatorVisibility()

        EventBus.getDefault().register(this)
    }

    /**
     * Posting a null presenter tells subscribers the presentation is gone; clearing roundsReady
     * hides the indicator until setRoundCounts runs again.
     */
    override fun onStop() {
        super.onStop()

        remoteContentView?.let {
            binding.remoteContentContainer.removeView(it)
            remoteContentView = null
        }

        EventBus.getDefault().postSticky(WorkoutPresentationStatusChangedEvent(null))
        roundsReady = false
        EventBus.getDefault().unregister(this)
    }

    companion object {
        const val ZERO_INDEX = 0
    }
}
