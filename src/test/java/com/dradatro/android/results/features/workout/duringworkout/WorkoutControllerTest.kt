package com.dradatro.android.results.features.workout.duringworkout

import com.dradatro.android.results.features.exercisev2.Category
import com.dradatro.android.results.features.exercisev2.Exercise
import com.dradatro.android.results.features.exercisev2.ExerciseMetric
import com.dradatro.android.results.features.workout.data.ExerciseDataSet
import com.dradatro.android.results.features.workout.data.WorkoutInput
import com.dradatro.android.results.features.workoutcreator.data.CreatorWorkoutData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.time.Duration

/**
 * The player's progression: exercises run round by round (each set of a round, then the next round), a swipe back
 * steps over a round's start, the workout's time is the sum of its exercises' times, and a timed exercise completes
 * itself after its own seconds plus the countdown. The actions' fields are read by position, as the workout's
 * adapters read them (ExerciseStarted: exercise in round, round, workout; ExerciseFinished: seconds, round, set).
 */
class WorkoutControllerTest {

    private val plank = exercise("plank")
    private val pushups = exercise("pushups")

    // Three rounds of a 30 s plank and 10 push-ups.
    private val rounds = List(3) {
        listOf(ExerciseDataSet(plank, ExerciseMetric.DURATION, 30), ExerciseDataSet(pushups, ExerciseMetric.REPETITIONS, 10))
    }

    private var autoCompleted = 0

    private val delegate = object : WorkoutControllerDelegate {
        override fun setSwipeEnabled(enabled: Boolean) {}
        override fun setNextEnabled(enabled: Boolean) {}
        override fun onAutoCompleteExercise() {
            autoCompleted++
        }
    }

    private val started = mutableListOf<WorkoutController>()

    private fun start(type: WorkoutType): WorkoutController {
        val data = CreatorWorkoutData(rounds, Duration.ofSeconds(30), Duration.ZERO, 3, 2, Duration.ZERO, setOf("arms"))
        return WorkoutController(mutableListOf(WorkoutInput(data, type)), delegate).also { started += it }
    }

    @After
    fun stopClocks() {
        started.forEach { it.workoutClock.timer?.cancel() }
    }

    /** The player's steps: "start <exercise> <index in round>/<round>", "done <exercise> <seconds> round <round> set <set>". */
    private fun steps(controller: WorkoutController) = controller.actionsSubject.values.mapNotNull {
        when (it) {
            is Action.ExerciseStarted -> "start ${it.exerciseDataSet.exercise.id} ${it.roundIndex}/${it.exerciseIndex}"
            is Action.PreviousExerciseStarted -> "back ${it.exerciseDataSet.exercise.id} ${it.roundIndex}/${it.exerciseIndex}"
            is Action.ExerciseFinished -> "done ${it.exerciseDataSet.exercise.id} ${it.roundIndex}s round ${it.exerciseIndex} set ${it.setIndex}"
            is Action.RoundStarted -> "round ${it.roundNumber}"
            is Action.LastRoundStarted -> "last round ${it.roundNumber}"
            is Action.WorkoutFinished -> "finished ${it.elapsedSeconds}s"
            is Action.Completed -> "completed"
            else -> null
        }
    }

    @Test
    fun exercisesRunRoundByRoundAndTheWorkoutTimeAddsUp() {
        val controller = start(WorkoutType.Default("standalone"))
        controller.swipe()
        // the seconds the user spends on each exercise before swiping on
        for (seconds in listOf(35, 20)) {
            controller.elapsedSeconds = seconds
            controller.swipe()
        }
        // back from round 2's first exercise to round 1's last, then on again
        controller.currentStateMachine.handleEvent(Event.DID_SWIPE_BACK)
        for (seconds in listOf(4, 31, 12, 33, 14)) {
            controller.elapsedSeconds = seconds
            controller.swipe()
        }

        assertEquals(
            listOf(
                "start plank 0/0",
                "done plank 35s round 0 set 0", "start pushups 1/0",
                "done pushups 20s round 0 set 1", "round 2", "start plank 0/1",
                "back pushups 1/0",
                "done pushups 4s round 0 set 1", "round 2", "start plank 0/1",
                "done plank 31s round 1 set 2", "start pushups 1/1",
                "done pushups 12s round 1 set 3", "last round 3", "start plank 0/2",
                "done plank 33s round 2 set 4", "start pushups 1/2",
                "done pushups 14s round 2 set 5", "finished 149s", "completed"
            ),
            steps(controller)
        )
        assertEquals(State.COMPLETED, controller.currentStateMachine.currentState)
    }

    @Test
    fun pauseResumesTheSameExerciseAndAnAbortBeforeTheStartHasNoExercise() {
        val controller = start(WorkoutType.Default("standalone"))
        // a swipe back right after the start is ignored: there is no exercise before the first
        controller.swipe()
        controller.currentStateMachine.handleEvent(Event.DID_SWIPE_BACK)
        assertEquals(State.EXERCISE_ACTIVE, controller.currentStateMachine.currentState)

        controller.elapsedSeconds = 12
        controller.pause()
        controller.resume()
        val resumed = controller.actionsSubject.values.last() as Action.WorkoutResumed
        assertEquals(12, resumed.elapsedSeconds)
        assertEquals(listOf("start plank 0/0"), steps(controller))
        assertEquals(State.EXERCISE_ACTIVE, controller.currentStateMachine.currentState)
        // after the pause it is still the first exercise, so a swipe back is still ignored
        controller.currentStateMachine.handleEvent(Event.DID_SWIPE_BACK)
        assertEquals(State.EXERCISE_ACTIVE, controller.currentStateMachine.currentState)

        val notStarted = start(WorkoutType.Default("standalone"))
        notStarted.currentStateMachine.handleEvent(Event.DID_ABORT)
        val aborted = notStarted.actionsSubject.values.last() as Action.Aborted
        assertNull(aborted.exerciseDataSet)
        assertEquals(State.ABORTED, notStarted.currentStateMachine.currentState)
    }

    @Test
    fun timedExerciseCompletesAfterItsSecondsAndTheCountdown() {
        val controller = start(WorkoutType.Default("standalone"))
        controller.setupWorkoutClock()
        controller.swipe()
        controller.workoutClock.timer!!.cancel()
        // the clock's ticks, as its timer sends them: 30 s of plank plus the 6 s countdown
        for (tick in 1..36) {
            controller.workoutClock.elapsedSubject.onNext(tick)
            assertEquals("tick $tick", if (tick < 36) 0 else 1, autoCompleted)
        }
        controller.workoutClock.elapsedSubject.onNext(37)
        assertEquals(1, autoCompleted)

        // The workout creator has no countdown and shows the time left of the whole workout
        // (three rounds of two 30 s exercises, as the creator's data counts it).
        autoCompleted = 0
        val creator = start(WorkoutType.Default("workout_creator"))
        creator.setupWorkoutClock()
        creator.swipe()
        creator.workoutClock.timer!!.cancel()
        for (tick in 1..30) {
            creator.workoutClock.elapsedSubject.onNext(tick)
        }
        assertEquals(1, autoCompleted)
        val time = creator.actionsSubject.values.filterIsInstance<Action.WorkoutTimeDidUpdate>().last()
        assertEquals(180 - 30, time.elapsedSeconds)
    }

    private fun exercise(id: String) = Exercise(
        id, id, "en", true, 1, ExerciseMetric.REPETITIONS, Category.BODY_WEIGHT, false, true, emptyList(),
        "https://localhost/$id.png", "https://localhost/$id.mp4", null, null, null, emptyList(), 1L, 0L, 0L, null
    )
}
