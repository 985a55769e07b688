/*
 * Drives a sequence of workouts, each made of rounds of exercises, by reacting to a
 * WorkoutStateMachine and a workout clock, and publishes everything that happens as Action values
 * on a replaying subject. Callers run start first, then pass user input through swipe, pause and
 * saveIncomplete, which become state machine events. The subscription to states moves
 * exerciseIndex, roundIndex and overallExerciseIndex and starts or stops the clocks. Each clock
 * tick advances exerciseTicks and can trigger auto swipe through the delegate. When a workout
 * completes, the next one in workouts is loaded with reset counters and a new state machine.
 */
package com.dradatro.android.results.features.workout

import com.dradatro.android.results.features.exercisev2.ExerciseMetric
import com.dradatro.android.results.features.standaloneworkouts.data.SoldaVikData
import com.dradatro.android.results.features.workout.cancellation.WorkoutCancellationReason
import com.dradatro.android.results.features.workout.data.ExerciseDataSet
import com.dradatro.android.results.features.workout.data.WorkoutData
import com.dradatro.android.results.features.workout.data.WorkoutInput
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.subjects.ReplaySubject
import io.reactivex.subjects.Subject

/**
 * maxExerciseTicks is the extra allowance that roundLimit adds to the length of a timed exercise.
 */
class WorkoutController(var workouts: List<WorkoutInput>,
                        var delegate: WorkoutControllerDelegate,
                        stateMachineDelegate: WorkoutStateMachineDelegate? = null,
                        var maxExerciseTicks: Int = 6) : WorkoutStateMachineDelegate {

    /**
     * Ticks since the current exercise started. It is reset on every exercise change and increases
     * on each workout clock tick, even before the first exercise.
     */
    var exerciseTicks: Int = 0
    /**
     * Sum of the ticks of finished exercises within the current workout. startNextWorkout resets
     * it, and WorkoutFinished reports it.
     */
    var accumulatedTicks: Int = 0
    var workoutIndex: Int = 0
    var roundIndex: Int = 0
    lateinit var currentStateMachine: WorkoutStateMachine
    var cancellationReason: WorkoutCancellationReason? = null
    var incompleteSaved: Boolean = false

    /**
     * A ReplaySubject keeps every Action, so a subscriber that attaches late still receives the
     * whole history, starting with WorkoutsLoaded.
     */
    val actions: Subject<Action> = ReplaySubject.create()
    val disposables = CompositeDisposable()

    val workoutRuleSet: WorkoutRuleSet
        get() = workouts[workoutIndex].ruleSet

    val workoutData: WorkoutData
        get() = workouts[workoutIndex].workoutData

    val workoutType: WorkoutType
        get() = workouts[workoutIndex].workoutType

    val currentRounds: List<ExerciseDataSet>
        get() = workoutData.rounds[roundIndex]

    val currentExercise: ExerciseDataSet
        get() = currentRounds[exerciseIndex]

    val workoutTime: Long
        get() = toDisplayTime(workoutClock.ticks).toLong()

    /**
     * Both start at -1, meaning no exercise is active. overallExerciseIndex counts across rounds,
     * while exerciseIndex restarts in each round.
     */
    var overallExerciseIndex : Int = -1
    var exerciseIndex: Int = -1

    var roundClock: Clock = TimerClock()
    var workoutClock: Clock = TimerClock()

    /**
     * Defaults to this controller, so the state machine asks this class for hasNextExercise unless
     * another delegate is passed in.
     */
    val stateMachineDelegate: WorkoutStateMachineDelegate = stateMachineDelegate ?: this


    fun updateSwipeState(hideSwipeBack: Boolean) {
        val pauseCapability = workoutRuleSet.pauseCapability
        // With flags 3, 3 and 2 gives 2, so manual swipe is on; with flags 1 the result is 0.
        // Swiping is still allowed at exerciseIndex -1 so the user can start the workout.
        val supportsManualSwipe = pauseCapability.flags and Capability.ManualSwipe.flags != 0
        delegate.setSwipeEnabled(supportsManualSwipe || exerciseIndex == -1)
        // Swipe back is shown only when manual swipe is allowed, the rule set finishes on the last
        // exercise, and the caller does not ask to hide it.
        val shouldShowSwipeBack = supportsManualSwipe && workoutRuleSet.finishOnLast && !hideSwipeBack
        delegate.setSwipeBackEnabled(shouldShowSwipeBack)
    }

    fun toDisplayTime(ticks: Int): Int {
        val workoutType = workoutType

        // Workout creator workouts count down: a workoutDuration of 600 with 10 ticks shows 590.
        return if (workoutType is WorkoutType.Default && workoutType.workoutName == "workout_creator") {
            workoutData.workoutDuration.value.toInt() - ticks
        } else if (workoutType is WorkoutType.WarmUp) {
            // Warm-ups count down per exercise using exerciseTicks and ignore the ticks argument.
            // An index of -1 is clamped to 0 before the first exercise.
            workoutData.getWarmupDuration(if (exerciseIndex < 0) 0 else exerciseIndex).value.toInt() - exerciseTicks
        } else {
            ticks
        }
    }

    fun pause(): WorkoutController {
        currentStateMachine.handleEvent(Event.DID_PAUSE)
        return this
    }

    fun startNextExercise() {
        exerciseIndex++
        overallExerciseIndex++
        exerciseTicks = 0
        // Wraps into the next round. With rounds of two exercises, index 1 becomes 2, resets to 0,
        // and roundIndex rises. Reaching the final round index emits LastRoundStarted; any other
        // round emits RoundStarted. Both carry a one-based round number.
        if (exerciseIndex >= currentRounds.size) {
            exerciseIndex = 0
            roundIndex++
            if (roundIndex == workoutData.rounds.size - 1) {
                actions.onNext(Action.LastRoundStarted(roundIndex + 1))
            } else {
                actions.onNext(Action.RoundStarted(roundIndex + 1))
            }
        }
    }

    fun finishCurrentExercise() {
        actions.onNext(Action.ExerciseFinished(workoutData, currentExercise, exerciseTicks, roundIndex, overallExerciseIndex))
    }

    fun swipe(): WorkoutController {
        currentStateMachine.handleEvent(Event.DID_SWIPE)
        return this
    }

    /**
     * True while overallExerciseIndex is below the last position of the list derived from rounds.
     * The state machine uses this to choose between EXERCISE_ACTIVE and COMPLETED.
     */
    override fun hasNextExercise(): Boolean =
        overallExerciseIndex < (RxJavaPlugins.f0(workoutData.rounds) as ArrayList<*>).size - 1


    fun saveIncomplete(): WorkoutController {
        // Set before the event, so the COMPLETED handling, which runs from this event, reports
        // incompleteSaved as true.
        incompleteSaved = true
        currentStateMachine.handleEvent(Event.DID_SAVE_INCOMPLETE)
        return this
    }

    /**
     * currentStateMachine is lateinit, so swipe, pause and saveIncomplete need start to have run
     * first.
     */
    fun start() {
        createStateMachine()
        currentStateMachine.delegate = stateMachineDelegate
        actions.onNext(Action.WorkoutsLoaded(workouts))
        actions.onNext(Action.WorkoutLoaded(workouts[workoutIndex], workoutIndex))
        disposables.add(workoutClock.ticksDidChange.subscribe { ticks ->
            exerciseTicks++
            actions.onNext(Action.WorkoutTimeDidUpdate(toDisplayTime(ticks), workoutClock.ticks, workoutData))
            // Auto swipe fires once exerciseTicks reaches quantity plus roundLimit. For example, a
            // timed exercise with quantity 30 and the default limit 6 swipes at tick 36, but only
            // when the rule set carries the AutoSwipe bit.
            if (exerciseIndex >= 0) {
                if (currentExercise.metricType == ExerciseMetric.DURATION) {
                    if (workoutRuleSet.pauseCapability.flags and Capability.AutoSwipe.flags != 0 &&
                        exerciseTicks == currentExercise.quantity + roundLimit) {
                        actions.onNext(Action.NextAutoCompleteExercise)
                        delegate.autoSwipe()
                    }
                }
                actions.onNext(Action.ExerciseTimeDidUpdate(currentExercise, exerciseTicks, roundLimit))
            }
        })
    }

    fun createStateMachine() {
        currentStateMachine = WorkoutStateMachine(State.READY, stateMachineDelegate)
        disposables.add(currentStateMachine.states.subscribe { state ->
            when (state) {
                State.EXERCISE_ACTIVE -> {
                    // Video workouts (SoldaVikData) skip exercise indexing at start, so no
                    // ExerciseStarted is emitted for them.
                    val isVideo = workoutData is SoldaVikData
                    when (currentStateMachine.previousState) {
                        State.READY -> {
                            if (!isVideo) {
                                startNextExercise()
                            }
                            actions.onNext(Action.WorkoutStarted(workoutData, workoutType))
                            if (!isVideo) {
                                actions.onNext(Action.ExerciseStarted(currentExercise, exerciseIndex, roundIndex, workoutIndex))
                            }
                            // The clock resumes from the ticks already accumulated, which is 0 for
                            // a freshly loaded workout.
                            workoutClock.start(accumulatedTicks)
                        }
                        State.PAUSED -> {
                            roundClock.stop()
                            workoutClock.start(-1)
                            actions.onNext(Action.WorkoutResumed(exerciseTicks))
                        }
                        else -> {
                            accumulatedTicks += exerciseTicks
                            finishCurrentExercise()
                            startNextExercise()
                            actions.onNext(Action.ExerciseStarted(currentExercise, exerciseIndex, roundIndex, workoutIndex))
                        }
                    }
                    // Swipe back is hidden right after starting and on the first exercise, which
                    // matches the state machine refusing to swipe back there.
                    updateSwipeState(currentStateMachine.previousState == State.READY || overallExerciseIndex == 0)
                }

                State.PAUSED -> {
                    actions.onNext(Action.WorkoutPaused)
                    workoutClock.stop()
                    // In this class, roundClock runs only while paused, and its ticks are what
                    // WorkoutFinished reports next to accumulatedTicks.
                    roundClock.start(-1)
                }

                State.PREVIOUS_EXERCISE_ACTIVE -> {
                    // Coming from PAUSED, this state means resuming a previous exercise, not
                    // another step back.
                    if (currentStateMachine.previousState != State.PAUSED) {
                        exerciseIndex--
                        overallExerciseIndex--
                        exerciseTicks = 0
                        // Stepping back past the first exercise of a round moves to the last
                        // exercise of the round before.
                        if (exerciseIndex < 0 && roundIndex != 0) {
                            roundIndex--
                            exerciseIndex = currentRounds.size - 1
                        }
                        actions.onNext(Action.PreviousExerciseStarted(currentExercise, exerciseIndex, roundIndex, workoutIndex))
                    } else {
                        roundClock.stop()
                        workoutClock.start(-1)
                        actions.onNext(Action.WorkoutResumed(exerciseTicks))
                    }
                    delegate.setSwipeBackEnabled(false)
                }

                State.COMPLETED -> {
                    workoutClock.stop()
                    accumulatedTicks += exerciseTicks
                    if (workoutData !is SoldaVikData) {
                        finishCurrentExercise()
                    }
                    actions.onNext(Action.WorkoutFinished(workoutData, workouts[workoutIndex].workoutType, accumulatedTicks, roundClock.ticks, incompleteSaved))
                    // Completing any workout except the last chains straight into the next one.
                    // Only the last workout emits Completed.
                    if (workoutIndex < workouts.size - 1) {
                        startNextWorkout()
                    } else {
                        actions.onNext(Action.Completed(workouts[workoutIndex], incompleteSaved))
                    }
                }

                State.ABORTED -> {
                    // No exercise is reported when the abort happens before the first one started.
                    actions.onNext(Action.Aborted(workoutData, workoutType, if (exerciseIndex >= 0) currentExercise else null, roundIndex, exerciseIndex,
                            workoutClock.secondsElapsed(), cancellationReason))
                }
            }
        })
    }

    /**
     * Everything indexed by workoutIndex now reads the next workout. Counters and clocks are reset
     * before the new READY state machine is created, and then its starting time is published.
     */
    fun startNextWorkout() {
        exerciseTicks = 0
        workoutIndex++
        exerciseIndex = -1
        overallExerciseIndex = -1
        accumulatedTicks = 0
        exerciseTicks = 0
        roundIndex = 0
        roundClock.reset()
        workoutClock.reset()
        createStateMachine()
        actions.onNext(Action.WorkoutTimeDidUpdate(toDisplayTime(workoutClock.ticks), workoutClock.ticks, workoutData))
        updateSwipeState(true)
        actions.onNext(Action.WorkoutLoaded(workouts[workoutIndex], workoutIndex))
    }

    fun startNextWorkoutIfAvailable() {
        // Does nothing on the last workout.
        if (workoutIndex < workouts.size - 1) {
            startNextWorkout()
        }
    }

    // Extra ticks for timed exercises, except pauses and workout creator workouts
    val roundLimit: Int
        get() {
            // Reads currentExercise, so within this class it is only read after exerciseIndex has
            // been checked to be non-negative.
            val workoutType = workoutType
            val isWorkoutCreator = workoutType is WorkoutType.Default && workoutType.workoutName == "workout_creator"
            return if (currentExercise.metricType == ExerciseMetric.DURATION && currentExercise.exercise.context != "pause" && !isWorkoutCreator) {  this.maxExerciseTicks }else 0
        }
}
