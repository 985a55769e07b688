/*
 * Runs a list of workouts, each made of rounds of exercises, by turning the states of a
 * WorkoutStateMachine into Action events on actionsSubject. Four indices mark the current
 * position: workout, round, exercise within the round, and exercise counted across all rounds. The
 * getters derive the current rule set, data and exercise from these indices. Two TimerClocks keep
 * time: workoutClock ticks while the workout runs, and each tick drives elapsedSeconds and
 * auto-completion, while exerciseClock ticks only during a pause. The constructor builds the state
 * machine, and setupWorkoutClock must then be called to emit the loaded actions and start handling
 * ticks. swipe, pause and resume feed events into the machine, and COMPLETED either chains to the
 * next workout or emits Completed.
 */
package com.dradatro.android.results.features.workout.duringworkout

import com.dradatro.android.results.features.exercisev2.ExerciseMetric
import com.dradatro.android.results.features.standaloneworkouts.data.SoldaVikData
import com.dradatro.android.results.features.workout.cancellation.WorkoutCancellationReason
import com.dradatro.android.results.features.workout.data.ExerciseDataSet
import com.dradatro.android.results.features.workout.data.WorkoutData
import com.dradatro.android.results.features.workout.data.WorkoutInput

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.ReplaySubject

/**
 * When no stateMachineDelegate is given, the controller delegates to itself, and it answers the
 * machine's hasNextExercise question from its own indices.
 */
class WorkoutController(
    internal val workouts: MutableList<WorkoutInput>,
    private val delegate: WorkoutControllerDelegate,
    stateMachineDelegate: WorkoutStateMachineDelegate? = null,
    private val countdownSeconds: Int = 6
) : WorkoutStateMachineDelegate {

    /**
     * A ReplaySubject lets late subscribers receive every Action emitted so far, including the
     * loaded actions sent from setupWorkoutClock.
     */
    internal val actionsSubject = ReplaySubject.create<Action>()

    var workoutIndex = 0
    var roundIndex = 0
    /**
     * -1 means no exercise has started yet, and currentExercise throws while it stays -1, so
     * callers check exerciseIndex >= 0 first. totalExerciseIndex counts across rounds and restarts
     * for each workout.
     */
    var exerciseIndex = -1
    var totalExerciseIndex = -1
    /**
     * Replaced by setupStateMachine for every workout, so always read the current instance rather
     * than caching it.
     */
    lateinit var currentStateMachine: WorkoutStateMachine
    private val stateMachineDelegate: WorkoutStateMachineDelegate
    /**
     * These getters follow workoutIndex, so they switch to the next workout as soon as
     * startNextWorkout increments it.
     */
    val ruleSet: WorkoutRuleSet
        get() = workouts[workoutIndex].ruleSet
    internal val workoutData: WorkoutData
        get() = workouts[workoutIndex].workoutData
    val workoutType: WorkoutType
        get() = workouts[workoutIndex].workoutType
    private val currentRoundExercises: List<ExerciseDataSet>
        get() = workoutData.rounds[roundIndex]
    val currentExercise: ExerciseDataSet
        get() = currentRoundExercises[exerciseIndex]
    var totalTime = 0

    val isExerciseActive: Boolean
        get() = when (currentStateMachine.currentState) {
            State.EXERCISE_ACTIVE,
            State.PREVIOUS_EXERCISE_ACTIVE -> true
            else -> false
        }

    /**
     * Counts the seconds of the current exercise. Each workoutClock tick increments it, and it is
     * reset to 0 when the controller moves forward, moves back or starts a new workout.
     */
    var elapsedSeconds = 0

    /**
     * Not set in this class; it is only passed into the Aborted action.
     */
    var cancellationReason: WorkoutCancellationReason? = null

    private val isWorkoutCreator: Boolean
        get() = workoutType.let { it is WorkoutType.Default && it.type == "workout_creator" }

    /**
     * Example: a DURATION exercise with quantity 30 and countdownSeconds 6 auto-completes at
     * elapsedSeconds 36. If the exercise id is "pause" or this is a workout creator workout, the
     * offset is 0 and it completes at 30.
     */
    private fun getSwipeOffset(): Int =
        if (currentExercise.metricType == ExerciseMetric.DURATION && currentExercise.exercise.id != "pause" && !isWorkoutCreator) countdownSeconds else 0

    /**
     * Not changed here; it is passed through to WorkoutFinished and Completed.
     */
    var completed = false

    private val exerciseClock = TimerClock()
    internal val workoutClock = TimerClock()
    private val disposables = CompositeDisposable()

    init {
        // Assigned before setupStateMachine because the new machine is built with this delegate.
        this.stateMachineDelegate = stateMachineDelegate ?: this
        setupStateMachine()
    }

    /**
     * Moves to the next exercise and wraps into the next round at its end. Example: with rounds of
     * sizes [3, 3] and exerciseIndex 2, the index becomes 3, wraps to 0 and sets roundIndex to 1.
     * Round 1 is the last round, so LastRoundStarted(2) is emitted, because round numbers in the
     * actions are 1-based. The first round never emits a start action, because going from -1 to 0
     * does not wrap.
     */
    private fun advanceExercise() {
        exerciseIndex++
        totalExerciseIndex++
        elapsedSeconds = 0
        if (exerciseIndex >= currentRoundExercises.size) {
            exerciseIndex = 0
            roundIndex++
            actionsSubject.onNext(
                if (roundIndex == workoutData.rounds.size - 1) {
                    Action.LastRoundStarted(roundIndex + 1)
                } else {
                    Action.RoundStarted(roundIndex + 1)
                }
            )
        }
    }

    /**
     * Swiping is allowed if the manual bit is set or no exercise has started. The next control
     * needs the manual bit and autoAdvance, and it stays off while animated is true.
     */
    fun updateControls(animated: Boolean) {
        ruleSet.durationBased.let {
            // Bit 2 of the capability flags allows manual swiping
            val isManualSwipingAllowed = (it.value and 2) != 0
            delegate.setSwipeEnabled(isManualSwipingAllowed || exerciseIndex == -1)
            delegate.setNextEnabled(isManualSwipingAllowed && ruleSet.autoAdvance && !animated)
        }
    }

    /**
     * This and pause and resume only send events to the machine. Their effects arrive through the
     * state subscription in setupStateMachine.
     */
    fun swipe() {
        currentStateMachine.handleEvent(Event.DID_SWIPE)
    }

    fun pause() {
        currentStateMachine.handleEvent(Event.DID_PAUSE)
    }

    fun resume() {
        currentStateMachine.handleEvent(Event.DID_RESUME)
    }

    /**
     * Counts every exercise in every round. Example: with rounds of sizes [3, 3], this returns
     * true while totalExerciseIndex < 5.
     */
    override fun hasNextExercise(): Boolean =
        totalExerciseIndex < workoutData.rounds.flatten().size - 1

    /**
     * For workout creator workouts, the result is total duration minus clock ticks, for example
     * 600 − 45 = 555. For warm-ups, it is the warm-up duration at the current exercise (index 0
     * before the first exercise) minus elapsedSeconds. Otherwise, countdown is returned unchanged.
     */
    internal fun getRemainingSeconds(countdown: Int): Int =
        when {
            isWorkoutCreator -> workoutData.workoutDuration.seconds.toInt() - countdown
            workoutType is WorkoutType.WarmUp -> workoutData.getWarmupDuration(
                if (exerciseIndex < 0) 0 else exerciseIndex
            ).seconds.toInt() - elapsedSeconds
            else -> countdown
        }

    /**
     * Precondition: a workout must exist at workoutIndex + 1, which the COMPLETED branch checks
     * before calling this. Indices and clocks are reset before the new machine is built, so the
     * getters already point at the new workout.
     */
    fun startNextWorkout(skipEnabled: Boolean) {
        workoutIndex++
        exerciseIndex = -1
        totalExerciseIndex = -1
        totalTime = 0
        elapsedSeconds = 0
        roundIndex = 0
        exerciseClock.resetTicks()
        workoutClock.resetTicks()
        setupStateMachine()
        actionsSubject.onNext(
            Action.WorkoutTimeDidUpdate(
                getRemainingSeconds(workoutClock.elapsedSeconds),
                workoutClock.elapsedSeconds,
                workoutData
            )
        )
        // Passing true keeps the next control off while the new workout loads.
        updateControls(true)
        actionsSubject.onNext(Action.WorkoutLoaded(workouts[workoutIndex], workoutIndex, skipEnabled))
    }

    /**
     * Each new state is handled against previousState, because the same state means different
     * things depending on where it came from. For example, EXERCISE_ACTIVE after PAUSED is a
     * resume, after READY it is the first start, and otherwise it is an advance.
     */
    private fun setupStateMachine() {
        currentStateMachine = WorkoutStateMachine(stateMachineDelegate)
        currentStateMachine.stateObservable.subscribe { state ->
            when (state) {
                State.EXERCISE_ACTIVE -> {
                    // For SoldaVikData the first exercise is not advanced or announced here, and
                    // COMPLETED skips the final ExerciseFinished.
                    val perExerciseStartAction = workoutData is SoldaVikData
                    when (currentStateMachine.previousState) {
                        State.PAUSED -> {
                            exerciseClock.stopTicking()
                            workoutClock.start(-1)
                            actionsSubject.onNext(Action.WorkoutResumed(elapsedSeconds))
                        }
                        // Starting from READY moves exerciseIndex from -1 to 0 before
                        // ExerciseStarted reads currentExercise.
                        State.READY -> {
                            if (!perExerciseStartAction) advanceExercise()
                            actionsSubject.onNext(
                                Action.WorkoutStarted(
                                    workoutData,
                                    workoutType
                                )
                            )
                            if (!perExerciseStartAction) actionsSubject.onNext(
                                Action.ExerciseStarted(
                                    exerciseIndex,
                                    roundIndex,
                                    workoutIndex,
                                    currentExercise
                                )
                            )
                            workoutClock.start(totalTime)
                        }
                        else -> {
                            totalTime += elapsedSeconds
                            actionsSubject.onNext(
                                Action.ExerciseFinished(
                                    workoutData,
                                    currentExercise,
                                    elapsedSeconds,
                                    roundIndex,
                                    totalExerciseIndex
                                )
                            )
                            advanceExercise()
                            actionsSubject.onNext(
                                Action.ExerciseStarted(
                                    exerciseIndex,
                                    roundIndex,
                                    workoutIndex,
                                    currentExercise
                                )
                            )
                        }
                    }
                    // Counts as animated on the first start or at the first exercise, which turns
                    // the next control off.
                    updateControls(
                        currentStateMachine.previousState == State.READY ||
                            totalExerciseIndex == 0
                    )
                }
                State.PREVIOUS_EXERCISE_ACTIVE -> {
                    if (currentStateMachine.previousState == State.PAUSED) {
                        exerciseClock.stopTicking()
                        workoutClock.start(-1)
                        actionsSubject.onNext(Action.WorkoutResumed(elapsedSeconds))
                    } else {
                        // Steps back one exercise. Crossing a round boundary lands on the last
                        // exercise of the previous round. Example: round 1, exercise 0 goes to
                        // round 0, exercise (size − 1).
                        exerciseIndex--
                        totalExerciseIndex--
                        elapsedSeconds = 0
                        if (exerciseIndex < 0) {
                            if (roundIndex != 0) {
                                roundIndex--
                                exerciseIndex = currentRoundExercises.size - 1
                            }
                        }
                        actionsSubject.onNext(
                            Action.PreviousExerciseStarted(
                                exerciseIndex,
                                roundIndex,
                                workoutIndex,
                                currentExercise
                            )
                        )
                    }
                    // The next control is always turned off in this state.
                    delegate.setNextEnabled(false)
                }
                State.PAUSED -> {
                    actionsSubject.onNext(Action.WorkoutPaused)
                    // The workout clock stops and exerciseClock counts the paused seconds until
                    // resume stops it again.
                    workoutClock.stopTicking()
                    exerciseClock.start(-1)
                }
                State.COMPLETED -> {
                    workoutClock.stopTicking()
                    // The last exercise's seconds are added here, because no further advance
                    // happens to add them.
                    totalTime += elapsedSeconds
                    if (workoutData !is SoldaVikData) {
                        actionsSubject.onNext(
                            Action.ExerciseFinished(
                                workoutData,
                                currentExercise,
                                elapsedSeconds,
                                roundIndex,
                                totalExerciseIndex
                            )
                        )
                    }
                    // WorkoutFinished carries the paused seconds from exerciseClock alongside
                    // totalTime.
                    actionsSubject.onNext(
                        Action.WorkoutFinished(
                            workoutData,
                            workouts[workoutIndex].workoutType,
                            totalTime,
                            exerciseClock.elapsedSeconds,
                            completed
                        )
                    )
                    // Moves on to the next workout if one exists. Otherwise the whole sequence
                    // ends with Completed.
                    if (workoutIndex < workouts.size - 1) {
                        startNextWorkout(false)
                    } else {
                        actionsSubject.onNext(Action.Completed(workouts[workoutIndex], completed))
                    }
                }
                State.ABORTED -> {
                    // The exercise is null when none has started. The duration is clock ticks
                    // multiplied by the clock's interval.
                    actionsSubject.onNext(
                        Action.Aborted(
                            workoutData,
                            workoutType,
                            if (exerciseIndex >= 0) currentExercise else null,
                            roundIndex,
                            exerciseIndex,
                            (workoutClock.elapsedSeconds * workoutClock.intervalSeconds).toLong(),
                            cancellationReason
                        )
                    )
                }
                else -> {
                    // Do nothing
                }
            }
        }.addTo(disposables)
    }

    /**
     * Call once after construction. It emits WorkoutsLoaded and the first WorkoutLoaded, then
     * subscribes to clock ticks for the life of the controller.
     */
    fun setupWorkoutClock() {
        currentStateMachine.delegate = stateMachineDelegate
        actionsSubject.onNext(Action.WorkoutsLoaded(workouts))
        actionsSubject.onNext(
            Action.WorkoutLoaded(
                workouts[workoutIndex],
                workoutIndex,
                false
            )
        )
        workoutClock.elapsedSubject.onNext(workoutClock.elapsedSeconds)
        workoutClock.elapsedSubject.hide().subscribe {
            // Each tick adds one second to the current exercise, then updates the remaining time
            // and, once an exercise exists, checks for auto-completion.
            elapsedSeconds++
            val remainingSeconds = getRemainingSeconds(it)
            actionsSubject.onNext(
                Action.WorkoutTimeDidUpdate(
                    remainingSeconds,
                    workoutClock.elapsedSeconds,
                    workoutData
                )
            )
            if (exerciseIndex >= 0) {
                // Bit 1 of the capability flags allows auto swiping
                if (currentExercise.metricType == ExerciseMetric.DURATION &&
                    (ruleSet.durationBased.value and 1) != 0
                ) {
                    // An equality check, so auto-completion fires only on the exact tick where
                    // elapsedSeconds reaches quantity plus offset.
                    if (elapsedSeconds == currentExercise.quantity + getSwipeOffset()
                    ) {
                        actionsSubject.onNext(Action.NextAutoCompleteExercise)
                        delegate.onAutoCompleteExercise()
                    }
                }
                // Emitted on every tick while an exercise exists, for any metric type.
                actionsSubject.onNext(
                    Action.ExerciseTimeDidUpdate(
                        elapsedSeconds,
                        getSwipeOffset(),
                        currentExercise
                    )
                )
            }
        }.addTo(disposables)
    }
}

// Cancels the running timer but keeps the tick count.
private fun TimerClock.stopTicking() {
    timer?.cancel()
    timer = null
}

// Cancels the running timer and sets the tick count back to zero.
private fun TimerClock.resetTicks() {
    stopTicking()
    // Emits 0 only when the count was not already 0, so there is no repeated zero.
    if (elapsedSeconds != 0) {
        elapsedSubject.onNext(0)
    }
    elapsedSeconds = 0
}
