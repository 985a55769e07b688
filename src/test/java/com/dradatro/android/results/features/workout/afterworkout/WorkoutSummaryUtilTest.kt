package com.dradatro.android.results.features.workout.afterworkout

import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.dradatro.android.results.features.exercisev2.Category
import com.dradatro.android.results.features.exercisev2.Exercise
import com.dradatro.android.results.features.exercisev2.ExerciseMetric
import com.dradatro.android.results.features.texts
import com.dradatro.android.results.features.workout.data.ExerciseDataSet
import com.dradatro.android.results.features.workout.db.tables.CompletedExercise
import com.dradatro.android.results.features.workoutcreator.data.CreatorWorkoutData
import com.dradatro.android.results.lite.R
import com.dradatro.android.formatter.DurationFormatter
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The workout summary's rows: a round's header counts rounds from 1 with the round's time (given in seconds), and
 * each done exercise shows its target (a timed one in whole seconds) before its name, and the time it took.
 */
@RunWith(RobolectricTestRunner::class)
class WorkoutSummaryUtilTest {

    @Test
    fun roundHeaderAndExerciseRowsShowTargetsAndTimes() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val root = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        activity.setContentView(root)
        val plank = exercise("plank", "Plank")
        val pushups = exercise("pushups", "Push-ups")
        val data = CreatorWorkoutData(
            listOf(listOf(ExerciseDataSet(plank, ExerciseMetric.DURATION, 45), ExerciseDataSet(pushups, ExerciseMetric.REPETITIONS, 10))),
            Duration.ofSeconds(45), Duration.ZERO, 1, 2, Duration.ZERO, emptySet()
        )

        // the second of three rounds (both counted from 0), 75 s
        WorkoutSummaryUtil.addRoundHeader(activity, root, 75, 1, 2)
        WorkoutSummaryUtil.addRoundHeader(activity, root, 75, 0, -1)
        WorkoutSummaryUtil.addExerciseItems(
            activity, root, data,
            arrayListOf(done("plank", true, 45_500, 47_000), done("pushups", false, 10, 21_000), done("burpees", false, 5, 9_000))
        )

        assertEquals(
            listOf(
                activity.getString(R.string.round_x_of_y, 2, 3), DurationFormatter.formatDuration(75_000L),
                "45${activity.getString(R.string.second_short)} Plank", DurationFormatter.formatDuration(47_000L),
                "10 Push-ups", DurationFormatter.formatDuration(21_000L),
                "5 ???", DurationFormatter.formatDuration(9_000L)
            ),
            // the rows' layouts hold other (empty) texts too
            texts(root).filter { it.isNotEmpty() }
        )
    }

    private fun done(exerciseId: String, durationBased: Boolean, target: Int, took: Int) = CompletedExercise.Row().apply {
        this.exerciseId = exerciseId
        isDurationBased = durationBased
        targetQuantity = target
        actualDuration = took
    }

    private fun exercise(id: String, name: String) = Exercise(
        id, name, "en", true, 1, ExerciseMetric.REPETITIONS, Category.BODY_WEIGHT, false, true, emptyList(),
        "https://localhost/$id.png", "https://localhost/$id.mp4", null, null, null, emptyList(), 1L, 0L, 0L, null
    )
}
