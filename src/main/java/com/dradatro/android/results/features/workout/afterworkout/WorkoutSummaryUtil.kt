/*
 * Builds a workout summary inside a LinearLayout. Each helper inflates one layout, fills its title
 * and duration TextViews, and appends the row to root, so rows appear in the order the helpers are
 * called. Callers interleave headers, exercise rows and pause items through that call order. Every
 * duration goes through DurationFormatter, but only addRoundHeader multiplies its input by 1000
 * first.
 */
package com.dradatro.android.results.features.workout.afterworkout

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dradatro.android.formatter.DurationFormatter
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.workout.data.WorkoutData
import com.dradatro.android.results.features.workout.db.tables.CompletedExercise
import com.dradatro.android.results.lite.R

object WorkoutSummaryUtil {
    /**
     * Adds rows in list order and takes names from workoutData's exerciseMap. Each element must be
     * non-null, because the !! below throws on a null entry.
     */
    @JvmStatic
    fun addExerciseItems(activity: FragmentActivity, root: LinearLayout, workoutData: WorkoutData?, exercises: ArrayList<CompletedExercise.Row?>) {
        exercises.forEach { exercise ->
            val row = View.inflate(activity, R.layout.view_workout_summary_item, null)

            // Duration-based targets use integer division by 1000, so 45500 shows as 45 plus the
            // short-seconds suffix. Other targets show the raw count.
            val numberText = if (exercise!!.isDurationBased)
                "${(exercise.targetQuantity / 1000)}${activity.getString(R.string.second_short)}"
            else "${exercise.targetQuantity}"
            // The name carries its own leading space, so the title joins without a separator. A
            // null workoutData or an id missing from the map gives " ???".
            val nameText = if (workoutData != null && workoutData.exerciseMap[exercise.exerciseId] != null)
                checkNotNull(workoutData.exerciseMap[exercise.exerciseId]) {
                    "workoutdata does not contain exercise: ${exercise.exerciseId}"
                }.exerciseName.let { " $it" }
            else " ???"
            val title = "$numberText$nameText"

            val duration = exercise.actualDuration
            row.findViewById<TextView>(R.id.view_workout_summary_item_title).text = title
            row.findViewById<TextView>(R.id.view_workout_summary_item_duration).text =
                DurationFormatter.formatDuration(duration.toLong())

            root.addView(row)
        }
    }

    /**
     * Rows are sorted by startTimestamp, ascending. All names are fetched in one repository call
     * before the loop instead of one call per row.
     */
    @JvmStatic
    fun addSortedExerciseItems(context: Context, root: LinearLayout, exercises: ArrayList<CompletedExercise.Row>) {
        val sortedByStart = exercises.sortedBy { it.startTimestamp }
        val exerciseRepo = Locator.instance.exerciseLocator.exerciseRepo
        val namesById = exerciseRepo.getNamesByIds(sortedByStart.map { it.exerciseId }.toList())

        sortedByStart.forEach { completedExercise ->
            val row = View.inflate(context, R.layout.view_workout_summary_item, null)

            val numberText = if (completedExercise.isDurationBased)
                "${(completedExercise.targetQuantity / 1000)}${context.getString(R.string.second_short)}"
            else "${completedExercise.targetQuantity}"
            // Any id missing from the returned map falls back to the localized unknown-exercise
            // name.
            val nameText = namesById[completedExercise.exerciseId] ?: context.getString(R.string.unknown_exercise_fallback_name)
            val title = "$numberText $nameText"

            row.findViewById<TextView>(R.id.view_workout_summary_item_title).text = title
            row.findViewById<TextView>(R.id.view_workout_summary_item_duration).text = DurationFormatter.formatDuration(completedExercise.actualDuration.toLong())

            root.addView(row)
        }
    }

    @JvmStatic
    fun addRoundHeader(context: Context, root: LinearLayout, totalTime: Int, currentRound: Int, roundCount: Int) {
        // A negative roundCount adds no header at all.
        if (roundCount < 0) return
        // Inflating against root without attaching gives the row LinearLayout margin params, which
        // the cast below relies on.
        val row = LayoutInflater.from(context).inflate(R.layout.view_workout_summary_header, root, false)
        // Rounds come in zero-based and are shown one-based: currentRound 0 with roundCount 2 is
        // formatted with 1 and 3.
        val title = context.getString(R.string.round_x_of_y, currentRound + 1, roundCount + 1)
        val duration = DurationFormatter.formatDuration(totalTime * 1000L)

        row.findViewById<TextView>(R.id.view_workout_summary_header_title).text = title
        row.findViewById<TextView>(R.id.view_workout_summary_header_duration).text = duration

        // Only rounds after the first get a top margin, which separates them from the block above.
        if (currentRound > 0) {
            val params = row.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = context.resources.getDimensionPixelSize(R.dimen.adidas_spacing_200)
            row.layoutParams = params
        }
        root.addView(row)
    }

    @JvmStatic
    fun addWarmupHeader(context: Context, root: LinearLayout, totalTime: Int) {
        // The header is inflated with no parent, and addView then supplies default layout params,
        // so no margin is set here.
        val header = View.inflate(context, R.layout.view_workout_summary_header, null)
        header.findViewById<TextView>(R.id.view_workout_summary_header_title).text = context.getString(R.string.warmup)
        header.findViewById<TextView>(R.id.view_workout_summary_header_duration).text = DurationFormatter.formatDuration(totalTime.toLong())
        root.addView(header)
    }

    @JvmStatic
    fun addPauseItem(context: Context, root: LinearLayout, pauseTime: Int) {
        val row = View.inflate(context, R.layout.view_workout_pause, null)

        row.findViewById<TextView>(R.id.view_workout_pause_title).text = context.getString(R.string.history_details_workout_manual_pause_label)
        row.findViewById<TextView>(R.id.view_workout_pause_duration).text = DurationFormatter.formatDuration(pauseTime.toLong())
        root.addView(row)
    }
}
