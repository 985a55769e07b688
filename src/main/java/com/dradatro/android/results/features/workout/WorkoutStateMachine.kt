/*
 * Turns workout events into state changes using a fixed table keyed by the pair of event and
 * current state, and publishes each new state to subscribers. Pairs not in the table are ignored
 * and emit nothing.
 */
package com.dradatro.android.results.features.workout

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class WorkoutStateMachine(var currentState: State, var delegate: WorkoutStateMachineDelegate) {

    var previousState: State? = null
    /**
     * True only between the first swipe out of READY and the next forward swipe. While it is true,
     * swipe back is refused.
     */
    private var onFirstExercise = false
    /**
     * A PublishSubject delivers only to current subscribers, so the controller subscribes right
     * after building the machine. states hides the subject so callers cannot push states into it.
     */
    val stateSubject = PublishSubject.create<State>()
    val states: Observable<State> = stateSubject.hide()

    fun handleEvent(event: Event) {
        var newState: State? = null
        val eventStateKey = Pair(event, currentState)

        when (eventStateKey) {
            Pair(Event.DID_SWIPE, State.EXERCISE_ACTIVE) -> {
                newState = if (delegate.hasNextExercise()) {
                    State.EXERCISE_ACTIVE
                } else {
                    State.COMPLETED
                }
                onFirstExercise = false
            }

            Pair(Event.DID_SWIPE, State.READY) -> {
                if (delegate.hasNextExercise()) {
                    newState = State.EXERCISE_ACTIVE
                    onFirstExercise = true
                } else {
                    // Swiping when there is nothing to do leaves the machine in READY.
                    return
                }
            }

            Pair(Event.DID_SWIPE, State.PREVIOUS_EXERCISE_ACTIVE) ->
                newState = State.EXERCISE_ACTIVE

            Pair(Event.DID_SWIPE_BACK, State.EXERCISE_ACTIVE) -> {
                if (onFirstExercise) {
                    return
                } else {
                    newState = State.PREVIOUS_EXERCISE_ACTIVE
                }
            }

            Pair(Event.DID_PAUSE, State.EXERCISE_ACTIVE),
            Pair(Event.DID_PAUSE, State.PREVIOUS_EXERCISE_ACTIVE) ->
                newState = State.PAUSED

            Pair(Event.DID_RESUME, State.PAUSED) ->
                newState = previousState ?: throw IllegalStateException("Previous state is invalid")

            Pair(Event.DID_ABORT, State.PAUSED),
            Pair(Event.DID_ABORT, State.READY) ->
                newState = State.ABORTED

            Pair(Event.DID_SAVE_INCOMPLETE, State.PAUSED) ->
                newState = State.COMPLETED

            else -> {
                return
            }
        }

        // Fields are updated before emitting, so subscribers that read previousState see the state
        // just left. The controller relies on this to tell a start from a resume.
        previousState = currentState
        currentState = newState
        stateSubject.onNext(newState)
    }
}
