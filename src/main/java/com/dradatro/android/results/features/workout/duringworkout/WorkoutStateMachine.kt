/*
 * Drives the flow of a workout: handleEvent pairs the incoming event with the current state and
 * picks the next state from a fixed table. On a change it records the old state, stores the new
 * one and emits it on stateObservable. Pairs not in the table, and guarded transitions whose
 * condition fails, leave everything unchanged and emit nothing.
 */
package com.dradatro.android.results.features.workout.duringworkout

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class WorkoutStateMachine(var delegate: WorkoutStateMachineDelegate) {

    var currentState = State.READY
        private set
    var previousState: State? = null
        private set
    /**
     * True only while on the exercise entered from READY, so a swipe back there is ignored.
     */
    private var onFirstExercise = false
    private val stateSubject = PublishSubject.create<State>()
    val stateObservable: Observable<State> = stateSubject.hide()

    fun handleEvent(event: Event) {
        var newState: State? = null
        val currentPair = event to currentState

        when (currentPair) {
            Event.DID_SWIPE to State.EXERCISE_ACTIVE -> if (delegate.hasNextExercise()) {
                newState = State.EXERCISE_ACTIVE
                onFirstExercise = false
            } else {
                newState = State.COMPLETED
            }
            // With no exercise to start, the swipe is ignored and the machine stays READY.
            Event.DID_SWIPE to State.READY -> if (delegate.hasNextExercise()) {
                newState = State.EXERCISE_ACTIVE
                onFirstExercise = true
            }
            Event.DID_SWIPE_BACK to State.EXERCISE_ACTIVE -> if (!onFirstExercise) {
                newState = State.PREVIOUS_EXERCISE_ACTIVE
            }
            Event.DID_SWIPE to State.PREVIOUS_EXERCISE_ACTIVE -> newState = State.EXERCISE_ACTIVE
            Event.DID_PAUSE to State.EXERCISE_ACTIVE -> newState = State.PAUSED
            Event.DID_PAUSE to State.PREVIOUS_EXERCISE_ACTIVE -> newState = State.PAUSED
            // Returns to the state held before pausing: for example PREVIOUS_EXERCISE_ACTIVE, then
            // PAUSED, then resume gives PREVIOUS_EXERCISE_ACTIVE again.
            Event.DID_RESUME to State.PAUSED -> newState = previousState ?: throw IllegalStateException("Previous state is invalid")
            Event.DID_ABORT to State.PAUSED -> newState = State.ABORTED
            Event.DID_ABORT to State.READY -> newState = State.ABORTED
            Event.DID_SAVE_INCOMPLETE to State.PAUSED -> newState = State.COMPLETED
        }

        if (newState == null) {
            return
        }

        // Both fields are updated before emitting, so a subscriber that reads currentState sees
        // the new value.
        previousState = currentState
        currentState = newState
        stateSubject.onNext(newState)
    }
}
