package com.dradatro.android.results.features.workoutcreator

import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.features.exercisev2.Category
import com.dradatro.android.results.features.exercisev2.Exercise
import com.dradatro.android.results.features.exercisev2.ExerciseMetric
import com.dradatro.android.results.features.workout.db.WorkoutFacade
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager
import com.dradatro.android.results.features.workout.db.tables.Skeleton
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Job 16, the exercises of a created workout: the skeleton is the one stored for the chosen duration (none stored for
 * it is an error), an exercise of one side brings its other side right after it, and a round with more places than
 * chosen exercises repeats them in order.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class WorkoutCreatorExercisesTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun skeletonOfTheDurationIsFilledWithSidesTogetherAndRepeats() = runBlocking<Unit> {
        // the bundled skeletons first, so that their import does not replace these later
        WorkoutSessionContentProviderManager.getInstance(app).initWorkoutCreatorSkeletonsFromJSON()
        skeleton(durationSeconds = 420, exercisesPerRound = 4)
        skeleton(durationSeconds = 480, exercisesPerRound = 3)
        val useCase = GetRandomWorkoutCreatorExercisesUseCase(app)

        val single = useCase.buildRandomExercises(7.minutes, listOf(exercise("plank")))
        assertEquals(420, single.skeleton.duration)
        assertEquals(List(4) { "plank" }, single.exercises.map { it.id })

        val sides = useCase.buildRandomExercises(8.minutes, listOf(exercise("lunge_left", "lunge_right"), exercise("lunge_right", "lunge_left")))
        val (first, second, third) = sides.exercises
        assertEquals(3, sides.exercises.size)
        assertEquals(first.otherSideExerciseId, second.id)
        assertEquals(first, third)

        assertThrows(NoSuchElementException::class.java) {
            runBlocking { useCase.buildRandomExercises(9.minutes, listOf(exercise("plank"))) }
        }
    }

    private fun skeleton(durationSeconds: Int, exercisesPerRound: Int) {
        val row = Skeleton.Row().apply {
            duration = durationSeconds
            numberOfRounds = 2
            numberOfExercisesPerRound = exercisesPerRound
            exerciseDuration = 40
            pauseDuration = 10
            pauseAfterRound = 30
        }
        app.contentResolver.insert(WorkoutFacade.CONTENT_URI_SKELETON, row.toContentValues())
    }

    private fun exercise(id: String, otherSide: String? = null) = Exercise(
        id, id, "en", true, 1, ExerciseMetric.DURATION, Category.BODY_WEIGHT, false, true, emptyList(),
        "https://localhost/$id.png", "https://localhost/$id.mp4", null, otherSide, null, emptyList(), 1L, 0L, 0L, null
    )
}
