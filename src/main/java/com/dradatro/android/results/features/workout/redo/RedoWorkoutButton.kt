/*
 * Shows a secondary-style button that offers to repeat a past workout, and lets a
 * RedoWorkoutViewModel held in the hosting screen's ViewModelStore drive all of its behaviour.
 * While the view is attached, two flows from the view model are collected on the main thread. View
 * states switch the button's visibility and icon. Events open the paywall, a workout screen or a
 * snackbar. A click and setWorkoutData only forward to the view model, which chooses the next
 * state or event.
 */
package com.dradatro.android.results.features.workout.redo

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import com.google.android.material.snackbar.Snackbar
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.results.features.soldavik.DuringSoldaVikActivity
import com.dradatro.android.results.features.workout.data.WorkoutInput
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession
import com.dradatro.android.results.features.workout.duringworkout.DuringWorkoutActivity
import com.dradatro.android.results.features.workout.duringworkout.WorkoutRuleSet
import com.dradatro.android.results.features.workout.duringworkout.WorkoutType
import com.dradatro.android.results.features.workout.redo.RedoWorkoutViewModel.Event
import com.dradatro.android.results.features.workout.redo.RedoWorkoutViewModel.ViewState
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.purchase.PaywallTracking
import com.dradatro.android.results.purchase.ui.PremiumPurchaseActivity
import com.dradatro.android.results.util.DradatroResultsTracker
import com.dradatro.android.ui.components.button.ButtonType
import com.dradatro.android.ui.components.button.RtButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class RedoWorkoutButton(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : RtButton(context, attrs, defStyleAttr) {

    /**
     * Two-argument constructor for XML inflation, which supplies the shared button style attribute
     * as the default style.
     */
    constructor(context: Context, attrs: AttributeSet?) :
        this(context, attrs, com.dradatro.android.zendesk.R.attr.rtButtonStyle)

    /**
     * The Main dispatcher is needed because both collectors change view properties, and the
     * SupervisorJob keeps a failure in one collector from cancelling the other.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * The view model is resolved on first access, which happens in init, so a context that is not
     * a ViewModelStoreOwner makes construction itself fail.
     */
    private val viewModel: RedoWorkoutViewModel by run {
        // The view model is scoped to the hosting context, which has to be a ViewModelStoreOwner
        val owner = getContext() as? ViewModelStoreOwner
            ?: error("View context does not implement the ViewModelStoreOwner interface")
        // ViewModelLazy returns the instance already in the store when there is one, so every
        // button of this class under the same owner shares one view model and its state.
        ViewModelLazy(
            RedoWorkoutViewModel::class,
            { owner.viewModelStore },
            { GenericViewModelFactory(RedoWorkoutViewModel::class.java) { RedoWorkoutViewModel() } }
        )
    }

    init {
        type = ButtonType.SECONDARY
        size = 1
        text = context.getString(R.string.history_detail_redo_workout_cta)

        // Locked shows the untinted star icon, Unlocked shows the tinted arrow icon, and Hidden
        // removes the button from view.
        viewModel.viewState.onEach { state ->
            when (state) {
                is ViewState.Locked -> {
                    isVisible = true
                    applyIconTint = false
                    setIcon(R.drawable.star_circle_filled_32)
                }
                is ViewState.Unlocked -> {
                    isVisible = true
                    applyIconTint = true
                    setIcon(R.drawable.arrow_circle_24)
                }
                is ViewState.Hidden -> isVisible = false
            }
        }.launchIn(scope)

        // Each event launches at most one screen or shows one snackbar.
        viewModel.events.onEach { event ->
            when (event) {
                is Event.ShowPremiumPaywall -> {
                    DradatroResultsTracker.sendPremiumPurchaseTrigger()
                    context.startActivity(
                        PremiumPurchaseActivity.createIntent(context, PaywallTracking.UiSource.REDO_WORKOUTS)
                    )
                }

                is Event.StartStandaloneWorkout -> {
                    val warmupData = event.warmupData
                    val workoutData = event.workoutData
                    // A null warm-up counts as having no missing exercises, so a standalone
                    // workout without a warm-up can still start.
                    val warmupHasMissingExercises = warmupData?.hasMissingExercises == true
                    // No intent is created when the warm-up or the workout lacks exercises
                    val intent: Intent? = if (!warmupHasMissingExercises && !workoutData.hasMissingExercises) {
                        // The warm-up input is added first, so the workout screen runs it before
                        // the main workout.
                        val inputs = ArrayList<WorkoutInput>()
                        if (warmupData != null) {
                            inputs.add(WorkoutInput(warmupData, WorkoutRuleSet.manualSwipeAlt, WorkoutType.WarmUp))
                        }
                        inputs.add(
                            WorkoutInput(workoutData, WorkoutRuleSet.manualSwipe, WorkoutType.Default("standalone"))
                        )
                        DuringWorkoutActivity.createIntent(context, inputs, workoutData.workoutId, false)
                    } else {
                        null
                    }
                    if (intent != null) {
                        context.startActivity(intent)
                    } else {
                        Snackbar.make(this, R.string.no_exercises_found, Snackbar.LENGTH_SHORT).show()
                    }
                }

                is Event.StartSoldaVik -> {
                    context.startActivity(DuringSoldaVikActivity.createIntent(context, event.workoutData, 0L))
                }

                is Event.StartWorkout -> {
                    // The event's inputs are copied into an ArrayList, the list type that
                    // createIntent takes.
                    context.startActivity(DuringWorkoutActivity.createIntent(context, ArrayList(event.inputs), event.workoutId))
                }

                is Event.StartWorkoutCreatorWorkout -> {
                    context.startActivity(DuringWorkoutActivity.createIntent(context, ArrayList(event.inputs), event.workoutId))
                }

                is Event.MissingExercise -> {
                    Snackbar.make(this, R.string.no_exercises_found, Snackbar.LENGTH_SHORT).show()
                }
            }
        }.launchIn(scope)

        // The view model decides whether a click leads to the paywall or to one of the start
        // events.
        setOnClickListener {
            viewModel.onRedoClick()
        }
    }

    /**
     * Hands the session row to the view model, which derives the view state and the data for later
     * start events from it.
     */
    fun setWorkoutData(workout: WorkoutSession.Row) {
        viewModel.setup(workout)
    }

    /**
     * Cancelling the scope stops both collectors, so a detached button no longer reacts to states
     * or events.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope.cancel()
    }

    /**
     * Makes the same view model call as the click listener, but without going through the view's
     * click handling.
     */
    companion object {
        /** The button's click, as the shared click dispatcher calls it. */
        @JvmStatic
        fun handleRedoClick(button: RedoWorkoutButton) = button.viewModel.onRedoClick()
    }
}
