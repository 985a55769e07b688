/*
 * Decides whether the redo button for a finished workout session is hidden, locked or unlocked,
 * and turns a click into a one-shot event that starts the matching workout, opens the premium
 * paywall or reports a missing exercise. setup must be called first: it stores the row that every
 * later method reads, then checks premium status and computes the state. Clicks branch on the
 * row's type string and hand off to one of three redo use cases. Results reach the UI through
 * viewState and events.
 */
package com.dradatro.android.results.features.workout.redo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.standaloneworkouts.data.StandaloneWorkoutData
import com.dradatro.android.results.features.standaloneworkouts.data.SoldaVikData
import com.dradatro.android.results.features.workout.data.WorkoutData
import com.dradatro.android.results.features.workout.data.WorkoutInput
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession
import com.dradatro.android.results.features.workoutcreator.RedoCreatorWorkoutUseCase
import com.dradatro.android.results.features.workoutv2.domain.AllWorkoutRepo
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class RedoWorkoutViewModel : ViewModel() {

    /**
     * Set only by setup; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var workout: WorkoutSession.Row

    private val backgroundDispatcher: CoroutineDispatcher = RtDispatchers.io
    private val workoutRepo: AllWorkoutRepo = Locator.instance.workoutLocator.allWorkoutRepo
    private val userRepo: UserRepo = UserServiceLocator.getUserRepo3()
    private val redoWorkoutUseCase = RedoWorkoutUseCase()
    private val redoSingleExWorkoutUseCase = RedoSingleExWorkoutUseCase()
    private val redoCreatorWorkoutUseCase = RedoCreatorWorkoutUseCase()

    private val mutableViewState = MutableStateFlow<ViewState>(ViewState.Hidden)
    val viewState: StateFlow<ViewState>
        get() = mutableViewState

    /**
     * With replay 0, a collector that subscribes later never gets an old event. The one extra
     * buffer slot lets an emit finish without waiting on a slow collector. An event emitted while
     * nothing collects is dropped.
     */
    val events = MutableSharedFlow<Event>(
        replay = 0,
        extraBufferCapacity = 1,
    )

    fun setup(row: WorkoutSession.Row) {
        workout = row
        // The premium check runs inside a coroutine, so viewState stays Hidden until it finishes.
        viewModelScope.launch {
            computeState(userRepo.isPremium.invoke())
        }
    }

    private fun computeState(userHasPremium: Boolean) {
        when {
            // This branch is checked first, so incomplete sessions and training plans stay hidden
            // whatever their premium status.
            workout.workoutIncomplete || workout.type == "training_plan" ->
                mutableViewState.value = ViewState.Hidden
            workout.type == "standalone" ->
                viewModelScope.launch(backgroundDispatcher) {
                    if (shouldButtonBeHidden()) {
                        mutableViewState.value = ViewState.Hidden
                    } else {
                        mutableViewState.value = ViewState.Unlocked
                    }
                }
            // Only these two types depend on premium. For example, a non-premium custom_workout
            // becomes Locked, and onRedoClick then shows the paywall instead of redoing.
            workout.type == "workout_creator" || workout.type == "custom_workout" ->
                if (userHasPremium) {
                    mutableViewState.value = ViewState.Unlocked
                } else {
                    mutableViewState.value = ViewState.Locked
                }
            else -> mutableViewState.value = ViewState.Unlocked
        }
    }

    /**
     * A null lookup by genericId means the standalone workout can no longer be loaded, so the
     * button is hidden.
     */
    private suspend fun shouldButtonBeHidden(): Boolean =
        workoutRepo.getWorkoutById(workout.genericId) == null

    private suspend fun emitPremiumPaywall() {
        events.emit(Event.ShowPremiumPaywall())
    }

    fun onRedoClick() {
        // A locked redo needs premium, so the paywall is shown instead
        if (mutableViewState.value == ViewState.Locked) {
            viewModelScope.launch {
                emitPremiumPaywall()
            }
            return
        }
        viewModelScope.launch {
            // Types with no branch here, such as training_plan, do nothing on click. training_plan
            // is already Hidden by computeState.
            when (workout.type) {
                "standalone" ->
                    redoWorkoutUseCase.invoke(
                        workout
                    ).run {
                        when (this) {
                            is RedoWorkoutUseCase.RedoWorkoutResult.WorkoutSuccess ->
                                events.emit(
                                    Event.StartStandaloneWorkout(
                                        workoutData = workoutData,
                                        warmupData = warmUp
                                    )
                                )
                            is RedoWorkoutUseCase.RedoWorkoutResult.SoldaVikSuccess ->
                                events.emit(Event.StartSoldaVik(workoutData = workoutData))
                            // Error is matched by equality rather than by `is`, so it is a single
                            // object and not a class with data.
                            RedoWorkoutUseCase.RedoWorkoutResult.Error -> events.emit(Event.MissingExercise)
                        }
                    }
                "single_exercise" ->
                    redoSingleExWorkoutUseCase.invoke(workout).run {
                        handleInputs(this)
                    }
                "custom_workout", "workout_creator" ->
                    redoCreatorWorkoutUseCase.invoke(
                        Locator.instance.appContext,
                        workout
                    ).run {
                        handleCreatorResult(this)
                    }
                else -> {
                    // do nothing
                }
            }
        }
    }

    private suspend fun handleInputs(inputs: List<WorkoutInput>) {
        when {
            // first() throws NoSuchElementException on an empty list. Only the first input's
            // hasMissingExercises flag decides the outcome.
            inputs.first().workoutData.hasMissingExercises ->
                events.emit(Event.MissingExercise)
            else ->
                events.emit(
                    Event.StartWorkout(
                        inputs = inputs,
                        workoutId = workout.genericId
                    )
                )
        }
    }

    private suspend fun handleCreatorResult(result: RedoCreatorWorkoutUseCase.RedoCreatorResult) {
        // Any result other than Success is reported to the UI as MissingExercise.
        if (result is RedoCreatorWorkoutUseCase.RedoCreatorResult.Success) {
            events.emit(
                Event.StartWorkoutCreatorWorkout(
                    inputs = result.input,
                    workoutId = workout.genericId
                )
            )
        } else {
            events.emit(Event.MissingExercise)
        }
    }

    /**
     * Hidden is both the starting state and the result for sessions that cannot be redone.
     */
    sealed class ViewState {
        object Hidden : ViewState()

        object Locked : ViewState()

        object Unlocked : ViewState()
    }

    sealed class Event {

        data class StartStandaloneWorkout constructor(
            val workoutData: StandaloneWorkoutData,
            val warmupData: WorkoutData?,
        ) : Event()

        data class StartSoldaVik constructor(
            val workoutData: SoldaVikData
        ) : Event()

        data class StartWorkout constructor(
            val inputs: List<WorkoutInput>,
            val workoutId: String
        ) : Event()

        data class StartWorkoutCreatorWorkout constructor(
            val inputs: List<WorkoutInput>,
            val workoutId: String
        ) : Event()

        /**
         * The default origin marks the paywall as coming from the history redo button.
         */
        data class ShowPremiumPaywall(
            val originForPremiumTrigger: String = "history_redo_workout"
        ) : Event()

        /**
         * All three redo paths use this event when the workout cannot be rebuilt.
         */
        object MissingExercise : Event()

    }
}
