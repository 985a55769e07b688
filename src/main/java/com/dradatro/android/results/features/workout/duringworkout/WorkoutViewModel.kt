/*
 * Holds the state of one running workout and connects a WorkoutController to the UI. Controller
 * callbacks become LiveData values, controller and view actions become the actions flow, and quit
 * prompts go out on viewEvents. Callers set workoutId, workoutInputs, restoredWorkoutId and
 * controller, then run setupWorkout, which ends in prepareWorkoutItems. That turns the ordered
 * inputs into one flat list of start, exercise and finish items, stored in workoutItemsList and
 * posted to workoutItemsLiveData. countFinishedItems and fastForwardWorkout read that list, and
 * onCleared releases the cast listener, the tracking scope and the Rx subscriptions.
 */
package com.dradatro.android.results.features.workout.duringworkout

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.dradatro.android.common.util.tracking.AdjustTracker
import com.dradatro.android.crm.CrmManager
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.exercisev2.ExerciseMetric
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.features.trainingplan.UpdateTrainingPlanLevelUseCase
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel
import com.dradatro.android.results.features.soldavik.cast.getSharedCastContext
import com.dradatro.android.results.features.workout.adapters.VoiceFeedbackAdapter
import com.dradatro.android.results.features.workout.adapters.WorkoutContentProviderAdapter
import com.dradatro.android.results.features.workout.adapters.WorkoutTrackingAdapter
import com.dradatro.android.results.features.workout.cancellation.WorkoutCancellationReason
import com.dradatro.android.results.features.workout.data.ExerciseDataSet
import com.dradatro.android.results.features.workout.data.WorkoutInput
import com.dradatro.android.results.features.workout.db.CoWorkoutSessionContentProviderManager
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager
import com.dradatro.android.results.features.workout.items.ExerciseItem
import com.dradatro.android.results.features.workout.items.StartWorkoutItem
import com.dradatro.android.results.features.workout.items.WorkoutItem
import com.dradatro.android.results.features.workout.tracking.AnalyticsWorkoutTrackingActionRepo
import com.dradatro.android.results.features.workout.tracking.WorkoutTracker
import com.dradatro.android.results.settings.ResultsSettings
import com.dradatro.android.results.util.ResultsTrackingHelper
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.voicefeedback.settings.VoiceFeedbackSettings
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext
import com.dradatro.android.results.features.workoutcreator.data.CreatorWorkoutData
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.features.workout.items.FinishItem
import com.dradatro.android.results.features.workout.items.SimpleFinishItem

/**
 * The three delegate callbacks only post to LiveData with postValue, so the controller may call
 * them from any thread.
 */
class WorkoutViewModel(application: Application) : AndroidViewModel(application), WorkoutControllerDelegate {

    /**
     * Read by setupWorkout; reading any lateinit property of this class before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var workoutId: String
    /**
     * -1 starts a new session. setupWorkout restores for any value above -1, so with the default 0
     * a caller starting a new session has to set -1 first.
     */
    var restoredWorkoutId: Long = 0L
    /**
     * Read only when a stretching workout completes; null falls back to WORKOUTS.
     */
    var navigationItem: ResultsNavigationItem? = null
    /**
     * Order matters here. The first input decides whether a content adapter is created and whether
     * completion returns to MainActivity, the last input picks the navigation item, and the first
     * Default input supplies the summary data.
     */
    lateinit var workoutInputs: List<WorkoutInput>
    /**
     * Assigned only at the end of prepareWorkoutItems; its indices count start and finish items as
     * well as exercises.
     */
    lateinit var workoutItemsList: List<WorkoutItem>
    lateinit var controller: WorkoutController

    /**
     * Lets callers check before pauseWorkout, resumeWorkout or abortWorkout, which read controller
     * and would otherwise throw.
     */
    val isControllerInitialized: Boolean
        get() = ::controller.isInitialized

    val workoutSessionProvider: WorkoutSessionContentProviderManager =
        WorkoutSessionContentProviderManager.getInstance(application)
    val trainingPlanProvider: TrainingPlanContentProviderManager =
        TrainingPlanContentProviderManager.getInstance(application)
    val exerciseRepo = Locator.instance.exerciseLocator.exerciseRepo
    val voiceFeedbackSettings = VoiceFeedbackSettings.get()

    /**
     * Built eagerly with the io and main dispatchers; onCleared removes its cast state listener
     * and cancels its coroutine scope.
     */
    val workoutTrackingAdapter =
        WorkoutTrackingAdapter(
            application,
            getSharedCastContext(application),
            AdjustTracker.getInstance(),
            CrmManager.INSTANCE,
            CoWorkoutSessionContentProviderManager(application),
            AnalyticsWorkoutTrackingActionRepo(application, UserServiceLocator.getUserRepo()),
            WorkoutTracker(application, UserServiceLocator.getUserRepo()),
            ResultsTrackingHelper.getTracker(),
            UserServiceLocator.getUserRepo(),
            RtDispatchers.io,
            RtDispatchers.main
        )
    /**
     * Stays null for sessions whose first input is a StandaloneWarmUp; every use goes through ?.,
     * so those calls are skipped.
     */
    var workoutContentAdapter: WorkoutContentProviderAdapter? = null
    val userRepo = UserServiceLocator.getUserRepo()
    val updateTrainingPlanLevelUseCase: UpdateTrainingPlanLevelUseCase =
        UpdateTrainingPlanLevelUseCase(TrainingPlanModel.trainingPlanModel)

    /**
     * Runs prepareWorkoutItems and the per-action tracking and content work started in
     * setupWorkout.
     */
    val dispatcher: CoroutineDispatcher = RtDispatchers.io
    val trainingPlanModel = TrainingPlanModel.trainingPlanModel
    val appSettings = ResultsSettings.getAppSettings()

    /**
     * Receives the whole rebuilt list after each prepareWorkoutItems call.
     */
    val workoutItemsLiveData = MutableLiveData<List<WorkoutItem>>()

    /**
     * Carries the flag passed to setNextEnabled.
     */
    val isBusyLiveData = MutableLiveData<Boolean>()
    /**
     * Carries the flag passed to setSwipeEnabled.
     */
    val isPausedLiveData = MutableLiveData<Boolean>()
    /**
     * Set to true when the controller auto-completes an exercise.
     */
    val isFinishedLiveData = MutableLiveData<Boolean>()
    /**
     * Receives the completion intent built in setupWorkout: MainActivity after warm-up or
     * stretching, the sharing screen otherwise.
     */
    val navigationEvents = MutableLiveData<Intent>()

    /**
     * Surfaces the actions of the workout controller and view actions.
     */
    val actions = MutableSharedFlow<Action>()

    /**
     * Holds the subscription to the controller's actions; it is cleared by setupWorkout and by
     * onCleared.
     */
    val disposables = CompositeDisposable()

    /**
     * Receives every controller action from the setupWorkout subscriber and the mute action from
     * toggleVoiceCoach.
     */
    val voiceFeedbackAdapter = VoiceFeedbackAdapter()

    /**
     * Like actions, a MutableSharedFlow with no replay and no buffer. emit suspends until current
     * collectors take the event, and an event emitted while nothing collects is dropped.
     */
    val viewEvents = MutableSharedFlow<ViewEvent>()

    companion object {
        // Picks the item kind in a fixed order. An exercise with id pause becomes a PauseItem even
        // when it is duration based, then a DURATION metric gives a TimeBasedItem, and anything
        // else a RepetitionBasedItem.
        fun createExerciseItem(exerciseIndexInRound: Int, roundIndex: Int, set: ExerciseDataSet): ExerciseItem {
            val exerciseItem: ExerciseItem = when {
                set.exercise.id == "pause" -> {
                    ExerciseItem.PauseItem(set, false)
                }
                set.metricType == ExerciseMetric.DURATION -> {
                    ExerciseItem.TimeBasedItem(set, false)
                }
                else -> ExerciseItem.RepetitionBasedItem(set)
            }
            // Marks the first exercise of each round after the first with its round index. For
            // example, exercise 0 of roundIndex 2 gets index 2, while round 0 and later exercises
            // keep the default.
            if (exerciseIndexInRound == 0 && roundIndex > 0) {
                exerciseItem.index = roundIndex
            }
            return exerciseItem
        }
    }

    override fun onAutoCompleteExercise() {
        isFinishedLiveData.postValue(true)
    }

    override fun setSwipeEnabled(enabled: Boolean) {
        isPausedLiveData.postValue(enabled)
    }

    override fun setNextEnabled(enabled: Boolean) {
        isBusyLiveData.postValue(enabled)
    }

    /**
     * Removes the cast state listener, cancels the tracking adapter's scope and disposes the
     * action subscription.
     */
    override fun onCleared() {
        workoutTrackingAdapter.castContext?.removeCastStateListener(workoutTrackingAdapter.castStateListener)
        workoutTrackingAdapter.scope.coroutineContext.cancel()
        disposables.clear()
    }

    /**
     * Returns the index of the first start workout item after the first item (the last item excluded),
     * or 0 if there is none.
     */
    fun countFinishedItems() =
        workoutItemsList.subList(1, workoutItemsList.size - 1).indexOfFirst { it is StartWorkoutItem } + 1

    /**
     * The reason is stored on the controller before DID_ABORT reaches the state machine, so code
     * handling that event can read it.
     */
    fun abortWorkout(cancellationReason: WorkoutCancellationReason?) {
        controller.cancellationReason = cancellationReason
        controller.currentStateMachine.handleEvent(
            Event.DID_ABORT
        )
    }

    fun pauseWorkout() {
        controller.pause()
    }

    fun resumeWorkout() {
        controller.resume()
    }

    suspend fun restoreUnfinishedWorkout() {
        // Returns without building items or moving the controller when there is no content adapter
        // or no saved data for restoredWorkoutId.
        val restoredWorkout = workoutContentAdapter?.getRestoredWorkoutData(restoredWorkoutId) ?: return
        val context = getApplication<Application>()

        withContext(dispatcher) {
            // Items are rebuilt from the saved workout and exercise positions before the
            // controller is moved, so the list already begins at the restore point.
            prepareWorkoutItems(
                restoredWorkout.workoutIndex,
                context,
                restoredWorkout.totalExerciseIndex,
                true
            )
        }
        // Moves the controller to the saved position, then pushes WorkoutLoaded and a time update
        // through actionsSubject, so the setupWorkout subscriber handles them like live actions.
        controller.apply {
            exerciseIndex = restoredWorkout.exerciseIndexInRound
            roundIndex = restoredWorkout.roundIndex
            workoutIndex = restoredWorkout.workoutIndex
            totalTime = restoredWorkout.totalDuration
            totalExerciseIndex = restoredWorkout.totalExerciseIndex
            actionsSubject.onNext(
                Action.WorkoutLoaded(
                    workouts.get(workoutIndex),
                    workoutIndex,
                    false
                )
            )
            // Remaining seconds come from the restored totalTime; elapsed seconds come from
            // workoutClock.
            actionsSubject.onNext(
                Action.WorkoutTimeDidUpdate(
                    getRemainingSeconds(totalTime),
                    workoutClock.elapsedSeconds,
                    workoutData
                )
            )
        }
    }

    /**
     * Builds one item list over the inputs from workoutIndex on, or over every input when it is
     * -1. Each input ends with its own finish or hand-over item. For example, a new session of
     * [WarmUp with 3 exercises, standalone Default with 4] gives: a warm-up start item, 3
     * auto-progress items, a start-workout item, 4 exercise items and a FinishItem, 10 items in
     * all.
     */
    suspend fun prepareWorkoutItems(
        workoutIndex: Int,
        context: Context,
        totalExerciseIndex: Int,
        isRestoring: Boolean
    ) {
        val workoutItems: MutableList<WorkoutItem> = ArrayList()
        workoutInputs.forEachIndexed { index, workoutInput ->
            if (index >= workoutIndex) {
                val workoutType = workoutInput.workoutType
                // counts the exercises over all rounds of this workout
                var currentExerciseInRound = 0
                // The counter runs across all rounds of the input, so it lines up with the
                // controller's totalExerciseIndex rather than with an index within one round.
                workoutInput.workoutData.rounds.forEachIndexed { roundIndex, round ->
                    round.forEachIndexed { exerciseIndex, exerciseDataSet ->
                        val totalIndex = currentExerciseInRound

                        // Only in the input at workoutIndex are exercises with a count up to
                        // totalExerciseIndex skipped. For example, restoring workoutIndex 1 with
                        // totalExerciseIndex 1 and 4 exercises skips counts 0 and 1, puts a
                        // restore start item before count 2, then adds counts 2 and 3.
                        if (index != workoutIndex || totalIndex > totalExerciseIndex) {
                            // The restore start item takes the place of the regular opening item,
                            // even when the restore point is in input 0.
                            if (isRestoring && index == workoutIndex && currentExerciseInRound == totalExerciseIndex + 1) {
                                workoutItems += StartWorkoutItem(
                                    context.getString(R.string.restore_workout_headline),
                                    context.getString(R.string.restore_workout_hint),
                                    true,
                                    false
                                )
                            } else if (currentExerciseInRound == 0 && index == 0) {
                                // Only input 0 gets an opening item, its kind chosen by type. In a
                                // new session nothing is skipped, so this fires at its first
                                // exercise.
                                workoutItems.add(
                                    if (workoutType is WorkoutType.WarmUp) {
                                        StartWorkoutItem(
                                            context.getString(R.string.start_warmup_headline),
                                            context.getString(R.string.start_warmup_hint),
                                            true,
                                            true
                                        )
                                    } else if (workoutType is WorkoutType.Stretching) {
                                        StartWorkoutItem(
                                            context.getString(R.string.start_stretching_headline),
                                            context.getString(R.string.start_stretching_hint),
                                            true,
                                            false
                                        )
                                    } else {
                                        StartWorkoutItem(
                                            context.getString(R.string.start_workout_headline),
                                            context.getString(R.string.start_workout_hint),
                                            true,
                                            false
                                        )
                                    }
                                )
                            }

                            // WarmUp and Stretching exercises always become auto-progress items,
                            // whatever their metric.
                            val item: ExerciseItem = when {
                                workoutType is WorkoutType.WarmUp || workoutType == WorkoutType.Stretching -> {
                                    // auto progress item
                                    ExerciseItem.AutoProgressItem(exerciseDataSet)
                                }
                                // Default inputs branch on their type string; any string not
                                // listed throws IllegalArgumentException and aborts building the
                                // whole list.
                                workoutType is WorkoutType.Default -> {
                                    when (workoutType.type) {
                                        "standalone",
                                        "training_plan",
                                        "single_exercise" -> {
                                            createExerciseItem(exerciseIndex, roundIndex, exerciseDataSet)
                                        }
                                        "custom_workout",
                                        "workout_creator" -> {
                                            // custom workout item
                                            val workoutCreatorData =
                                                workoutInput.workoutData as CreatorWorkoutData
                                            // Requires workoutData to be CreatorWorkoutData; any
                                            // other class throws ClassCastException on the cast
                                            // above.
                                            val exercisesInRound = workoutCreatorData.numberOfExercisesPerRound
                                            when {
                                                // A pause whose index in its round equals 2 ×
                                                // exercisesInRound − 1 becomes a RecoveryItem, and
                                                // every other pause a PauseItem. For example, with 3
                                                // exercises per round only the pause at index 5 is a
                                                // recovery.
                                                exerciseDataSet.exercise.id == "pause" -> {
                                                    // detect if this is the last recovery in circuit
                                                    if (exerciseIndex == exercisesInRound - 1 + (exercisesInRound)) {
                                                        ExerciseItem.RecoveryItem(exerciseDataSet)
                                                    } else {
                                                        ExerciseItem.PauseItem(
                                                            exerciseDataSet,
                                                            true
                                                        )
                                                    }
                                                }
                                                else -> ExerciseItem.WorkoutCreatorItem(exerciseDataSet, 0)
                                            }.also {
                                                // Same round marking as in createExerciseItem.
                                                if (exerciseIndex == 0 && roundIndex > 0) {
                                                    it.index = roundIndex
                                                }
                                            }
                                        }
                                        else -> {
                                            throw IllegalArgumentException("Invalid workout type")
                                        }
                                    }
                                }
                                else -> {
                                    // Any type other than WarmUp, Stretching and Default uses the
                                    // generic choice in createExerciseItem.
                                    createExerciseItem(exerciseIndex, roundIndex, exerciseDataSet)
                                }
                            }
                            workoutItems.add(item)
                        }
                        // Skipped exercises are counted too, which keeps the count aligned with
                        // totalExerciseIndex.
                        currentExerciseInRound++
                    }
                }

                // Every input ends with one item: a WarmUp hands over to the next input through a
                // start-workout item, and every other type closes with a finish item.
                workoutItems.add(
                    when (workoutType) {
                        is WorkoutType.WarmUp -> {
                            StartWorkoutItem(
                                context.getString(R.string.start_workout_headline),
                                context.getString(R.string.start_workout_hint),
                                false,
                                false
                            )
                        }
                        is WorkoutType.StandaloneWarmUp -> {
                            SimpleFinishItem(context.getString(R.string.finish), true)
                        }
                        is WorkoutType.Stretching -> {
                            SimpleFinishItem(context.getString(R.string.stretching_finished), true)
                        }
                        is WorkoutType.Default -> {
                            when (workoutType.type) {
                                "single_exercise" -> {
                                    SimpleFinishItem(context.getString(R.string.finish), true)
                                }
                                "workout_creator" -> {
                                    SimpleFinishItem(context.getString(R.string.finish), true)
                                }
                                else -> {
                                    // Reached by standalone, training_plan and custom_workout;
                                    // only training_plan sets the flag.
                                    val isTrainingPlan =
                                        workoutType.type == "training_plan"
                                    val buttonText =
                                        context.getString(R.string.finish_exlamation)
                                    FinishItem(isTrainingPlan, buttonText)
                                }
                            }
                        }
                    }
                )
            }
        }
        // Replaces the whole list. postValue lets this run on the io dispatcher, and if it runs
        // twice before the main thread takes the value, only the last list is delivered.
        this.workoutItemsList = workoutItems
        workoutItemsLiveData.postValue(workoutItems)
    }

    /**
     * Events for the UI that are not emitted through [actions].
     */
    sealed class ViewEvent {

        /**
         * Both emitQuit functions leave showBarriersOptions at its default true; only
         * canSaveIncompleteWorkout differs between them.
         */
        data class WorkoutQuit(
            val showBarriersOptions: Boolean = true,
            val canSaveIncompleteWorkout: Boolean
        ) : ViewEvent()

    }

}
