package com.dradatro.android.results.features.workout.duringworkout

import org.junit.Assert.assertEquals
import org.junit.Test

class WorkoutStateMachineTest {

    private var exercisesLeft = 0
    private val stateMachine = WorkoutStateMachine(object : WorkoutStateMachineDelegate {
        override fun hasNextExercise() = exercisesLeft > 0
    })
    private val emitted = mutableListOf<State>()

    init {
        stateMachine.stateObservable.subscribe { emitted.add(it) }
    }

    private fun swipe() {
        stateMachine.handleEvent(Event.DID_SWIPE)
        if (exercisesLeft > 0) exercisesLeft--
    }

    @Test
    fun swipingThroughTheExercisesCompletesTheWorkout() {
        exercisesLeft = 2
        swipe()
        swipe()
        swipe()

        assertEquals(listOf(State.EXERCISE_ACTIVE, State.EXERCISE_ACTIVE, State.COMPLETED), emitted)
    }

    @Test
    fun resumingReturnsToThePausedExerciseAndQuittingAPausedWorkoutAbortsIt() {
        exercisesLeft = 3
        swipe()
        swipe()
        stateMachine.handleEvent(Event.DID_SWIPE_BACK)
        stateMachine.handleEvent(Event.DID_PAUSE)
        stateMachine.handleEvent(Event.DID_RESUME)
        assertEquals(State.PREVIOUS_EXERCISE_ACTIVE, stateMachine.currentState)

        stateMachine.handleEvent(Event.DID_PAUSE)
        stateMachine.handleEvent(Event.DID_ABORT)
        assertEquals(State.ABORTED, stateMachine.currentState)
    }

    @Test
    fun eventsThatDoNotApplyLeaveTheStateAlone() {
        // nothing to start, nothing to pause yet
        swipe()
        stateMachine.handleEvent(Event.DID_PAUSE)
        assertEquals(State.READY, stateMachine.currentState)

        // the first exercise has nothing before it to swipe back to
        exercisesLeft = 1
        swipe()
        stateMachine.handleEvent(Event.DID_SWIPE_BACK)
        assertEquals(State.EXERCISE_ACTIVE, stateMachine.currentState)
        assertEquals(listOf(State.EXERCISE_ACTIVE), emitted)
    }
}
