package com.dradatro.android.results.features.workout.adapters

import com.dradatro.android.results.features.exercisev2.Category
import com.dradatro.android.results.features.exercisev2.Exercise
import com.dradatro.android.results.features.exercisev2.ExerciseMetric
import com.dradatro.android.results.features.workout.data.ExerciseDataSet
import com.dradatro.android.results.features.workout.duringworkout.Action
import com.dradatro.android.results.features.workout.duringworkout.WorkoutType
import com.dradatro.android.results.features.workoutcreator.data.CreatorWorkoutData
import com.dradatro.android.voicefeedback.event.VoiceFeedbackEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Duration

/**
 * The voice coach's choice of clips for the workout's actions: the start, each exercise with its quantity (whole
 * minutes as minutes), a round's number, the timed exercise's "go" after the countdown and the clips before its end,
 * and the end. An announcement right after a start queues behind it; later ones cut off what is playing.
 */
@RunWith(RobolectricTestRunner::class)
class VoiceFeedbackAdapterTest {

    private val spoken = mutableListOf<String>()

    @Subscribe
    fun onVoiceFeedback(event: VoiceFeedbackEvent) {
        spoken += if (event.isInterrupt) "!${event.command}" else event.command
    }

    @Before
    fun listen() = EventBus.getDefault().register(this)

    @After
    fun stopListening() = EventBus.getDefault().unregister(this)

    @Test
    fun clipsFollowTheWorkout() {
        val plank = ExerciseDataSet(exercise("plank"), ExerciseMetric.DURATION, 40)
        val pushups = ExerciseDataSet(exercise("pushups"), ExerciseMetric.REPETITIONS, 10)
        val longPlank = ExerciseDataSet(exercise("plank"), ExerciseMetric.DURATION, 120)
        val data = CreatorWorkoutData(listOf(listOf(plank, pushups)), Duration.ofSeconds(40), Duration.ZERO, 1, 2, Duration.ZERO, emptySet())
        val standalone = WorkoutType.Default("standalone")
        val adapter = VoiceFeedbackAdapter()

        adapter.handleAction(Action.WorkoutStarted(data, standalone))
        adapter.handleAction(Action.ExerciseStarted(0, 0, 0, plank))
        // The controller's ticks: seconds on the exercise, and its 6 s countdown. The exercise ends at 40 + 6 s.
        for (second in 1..46) {
            adapter.handleAction(Action.ExerciseTimeDidUpdate(second, 6, plank))
        }
        adapter.handleAction(Action.ExerciseStarted(1, 0, 0, pushups))
        adapter.handleAction(Action.RoundStarted(2))
        adapter.handleAction(Action.ExerciseStarted(0, 1, 0, longPlank))
        adapter.handleAction(Action.LastRoundStarted(3))
        adapter.handleAction(Action.WorkoutFinished(data, standalone, 100, 0, true))
        adapter.handleAction(Action.WorkoutFinished(data, WorkoutType.StandaloneWarmUp, 100, 0, true))

        assertEquals(
            listOf(
                "!workout_started", "plank", "40", "seconds",
                "go", "10_seconds_to_go", "countdown",
                "!pushups", "10", "repetitions",
                "!round", "2", "plank", "2", "minutes",
                "!final_round",
                "!workout_complete"
            ),
            spoken
        )
    }

    private fun exercise(id: String) = Exercise(
        id, id, "en", true, 1, ExerciseMetric.REPETITIONS, Category.BODY_WEIGHT, false, true, emptyList(),
        "https://localhost/$id.png", "https://localhost/$id.mp4", null, null, null, emptyList(), 1L, 0L, 0L, null
    )
}
