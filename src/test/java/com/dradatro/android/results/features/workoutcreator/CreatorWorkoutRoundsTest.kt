package com.dradatro.android.results.features.workoutcreator

import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.exercisev2.Category
import com.dradatro.android.results.features.exercisev2.Exercise
import com.dradatro.android.results.features.exercisev2.ExerciseMetric
import com.dradatro.android.results.features.workout.data.CreatorWorkoutDataUseCase
import com.dradatro.android.results.features.workout.db.tables.Skeleton
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 16, the created workout's rounds from its skeleton: every round holds the chosen exercises in order, a short
 * pause between them and the recovery after each round but the last; a pause of 0 s adds nothing. The workout's
 * length is the same sum.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class CreatorWorkoutRoundsTest {

    @Test
    fun roundsHoldTheExercisesWithPausesAndRecoveryBetweenRounds() = runBlocking {
        val repo = Locator.instance.exerciseLocator.exerciseRepo
        val exercises = listOf(exercise("squat"), exercise("plank"))
        (exercises + exercise("pause")).forEach { repo.saveExercise(it) }

        val workout = CreatorWorkoutDataUseCase()(exercises, skeleton(pause = 10, recovery = 30), setOf("legs"))
        assertEquals(
            listOf(
                listOf("squat" to 40, "pause" to 10, "plank" to 40, "pause" to 30),
                listOf("squat" to 40, "pause" to 10, "plank" to 40)
            ),
            workout.rounds.map { round -> round.map { it.exercise.id to it.quantity } }
        )
        assertEquals(setOf(ExerciseMetric.DURATION), workout.rounds.flatten().map { it.metricType }.toSet())
        assertEquals(Duration.ofSeconds(40 + 10 + 40 + 30 + 40 + 10 + 40L), workout.workoutDuration)

        val withoutPauses = CreatorWorkoutDataUseCase()(exercises, skeleton(pause = 0, recovery = 0), setOf("legs"))
        assertEquals(
            listOf(listOf("squat", "plank"), listOf("squat", "plank")),
            withoutPauses.rounds.map { round -> round.map { it.exercise.id } }
        )
        assertEquals(Duration.ofSeconds(4 * 40L), withoutPauses.workoutDuration)
    }

    private fun skeleton(pause: Int, recovery: Int) = Skeleton.Row().apply {
        duration = 300
        numberOfRounds = 2
        numberOfExercisesPerRound = 2
        exerciseDuration = 40
        pauseDuration = pause
        pauseAfterRound = recovery
    }

    private fun exercise(id: String) = Exercise(
        id, id, "en", true, 1, ExerciseMetric.DURATION, Category.BODY_WEIGHT, false, true, emptyList(),
        "https://localhost/$id.png", "https://localhost/$id.mp4", null, null, null, emptyList(), 1L, 0L, 0L, null
    )
}
