package com.dradatro.android.results.features.workout.data

import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.domain.workout.ExerciseSet
import com.dradatro.android.results.features.exercisev2.Category
import com.dradatro.android.results.features.exercisev2.Exercise
import com.dradatro.android.results.features.exercisev2.ExerciseMetric
import com.dradatro.android.results.features.trainingplan.data.TrainingDay
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanExerciseBean
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanFacade
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanDay
import com.dradatro.android.results.lite.R
import com.google.gson.Gson
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Job 20, a plan week's workouts: of the week's days at the user's level, the days of order 0 always stay and the
 * others drop out (lowest order first) until the week holds the days per week the user chose; each day's workout
 * takes its place in the schedule, and its exercises' targets (an exercise the app does not know is left out).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class TrainingPlanWorkoutDataUseCaseTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun weekKeepsItsFixedDaysAndDropsTheOthersByOrderOfRemoval() = runBlocking {
        Locator.instance.exerciseLocator.exerciseRepo.run {
            saveExercise(exercise("squat"))
            saveExercise(exercise("plank"))
        }
        // week 2 at level 1: days 1 and 2 always, day 3 goes first, day 4 last; other weeks and levels are not read
        day(week = 2, level = 1, day = 1, orderOfRemoval = 0, "squat" to 10, "plank" to -30)
        day(week = 2, level = 0, day = 7, orderOfRemoval = 0, "squat" to 5)
        day(week = 2, level = 1, day = 2, orderOfRemoval = 0, "squat" to 12, "lunge" to 8)
        day(week = 2, level = 1, day = 3, orderOfRemoval = 1, "squat" to 14)
        day(week = 1, level = 1, day = 8, orderOfRemoval = 0, "squat" to 5)
        day(week = 2, level = 1, day = 4, orderOfRemoval = 2, "squat" to 16)
        val useCase = TrainingPlanWorkoutDataUseCaseImpl()
        val monday = LocalDate.of(2026, 3, 2)
        val schedule = listOf(monday, monday.plusDays(2), monday.plusDays(4))

        val three = useCase("rule_plan", 2, 1, 3, schedule)
        assertEquals(listOf("tp.rule_plan.21", "tp.rule_plan.22", "tp.rule_plan.24"), three.map { it.workoutId })
        assertEquals(listOf(1, 2, 4), three.map { it.trainingPlanDayId })
        assertEquals(schedule, three.map { it.plannedDate })
        assertEquals(app.getString(R.string.history_item_title_trainingplan, 2, 3), three[2].workoutName)
        assertEquals(
            listOf(listOf("squat" to ExerciseMetric.REPETITIONS to 10, "plank" to ExerciseMetric.DURATION to 30)),
            three[0].rounds.map { round -> round.map { it.exercise.id to it.metricType to it.quantity } }
        )
        assertEquals(listOf(ExerciseSet("lunge", ExerciseMetric.REPETITIONS, 8)), three[1].missingExercises)
        assertEquals(listOf(listOf("squat")), three[1].rounds.map { round -> round.map { it.exercise.id } })

        assertEquals(listOf(1, 2, 3, 4), useCase("rule_plan", 2, 1, 4, schedule).map { it.trainingPlanDayId })
        assertEquals(listOf(1, 2), useCase("rule_plan", 2, 1, 2, schedule).map { it.trainingPlanDayId })
    }

    /** A plan day as the plan import stores it; a negative target is a duration in seconds. */
    private fun day(week: Int, level: Int, day: Int, orderOfRemoval: Int, vararg targets: Pair<String, Int>) {
        val workout = TrainingDay().apply {
            rounds = listOf(Round().apply {
                trainingPlanExerciseBeans = targets.map { (exercise, target) ->
                    TrainingPlanExerciseBean().apply {
                        id = exercise
                        if (target < 0) targetDuration = -target else targetRepetitions = target
                    }
                }
            })
        }
        val row = TrainingPlanDay.Row().apply {
            trainingPlanId = "rule_plan"
            this.level = level
            this.week = week
            this.day = day
            this.orderOfRemoval = orderOfRemoval
            workoutsData = Gson().toJson(workout)
        }
        app.contentResolver.insert(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_DAY, row.toContentValues())
    }

    private fun exercise(id: String) = Exercise(
        id, id, "en", true, 1, ExerciseMetric.REPETITIONS, Category.BODY_WEIGHT, false, true, emptyList(),
        "https://localhost/$id.png", "https://localhost/$id.mp4", null, null, null, emptyList(), 1L, 0L, 0L, null
    )
}
