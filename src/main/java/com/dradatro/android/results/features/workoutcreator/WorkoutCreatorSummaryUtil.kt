/*
 * Builds the Android views for a workout-creator summary and appends each one to a caller-supplied
 * LinearLayout. There is one item row per distinct exercise, a round-count header with its
 * duration cell hidden, and a detail block. The detail block shows body-part tags looked up by
 * workout id, plus total, exercise and pause times. The methods share no state, and each call only
 * adds views.
 */
package com.dradatro.android.results.features.workoutcreator

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dradatro.android.common.ui.layout.FlowLayout
import com.dradatro.android.formatter.DurationFormatter
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.tag.RtTag
import java.time.Duration

object WorkoutCreatorSummaryUtil {
    @JvmStatic
    fun inflateCreatorExerciseItems(
        context: Context,
        container: LinearLayout,
        exercises: ArrayList<CompletedExerciseWithName>
    ) {
        // Sorting on a Boolean puts the true values first, so non-pause entries come before
        // "pause", and the stable sort keeps input order inside each class. groupBy keeps
        // first-seen key order. For example, [squat, pause, pushup, squat] gives the rows squat
        // (two entries), pushup, pause.
        exercises
            .sortedByDescending { it.exercise.exerciseId != "pause" }
            .groupBy { it.exercise.exerciseId }.forEach { (_, group) ->
                val view = View.inflate(context, R.layout.view_workout_summary_item, null)
                // Every entry in a group shares the same exercise id, so the first entry's name
                // labels the row.
                val exerciseName = group.first().name
                view.findViewById<TextView>(R.id.view_workout_summary_item_title).text = exerciseName
                // Each target quantity is truncated to Int before summing, and the total of all
                // entries for that exercise goes to DurationFormatter.
                val duration = group.sumOf { it.exercise.targetQuantity.toInt() }
                view.findViewById<TextView>(R.id.view_workout_summary_item_duration).text =
                    DurationFormatter.formatDuration(duration.toLong())
                container.addView(view)
            }
    }

    @JvmStatic
    fun inflateRoundCountHeader(context: Context, container: LinearLayout, roundCount: Int) {
        val view = View.inflate(context, R.layout.view_workout_summary_header, null)
        view.findViewById<TextView>(R.id.view_workout_summary_header_title).text = context.resources
            .getQuantityString(R.plurals.workout_creator_round_count, roundCount, roundCount)
        // The round-count header reuses the summary header layout, but it has no duration, so that
        // cell is removed from layout.
        view.findViewById<TextView>(R.id.view_workout_summary_header_duration).visibility = View.GONE
        container.addView(view)
    }

    @SuppressLint("SetTextI18n")
    @JvmStatic
    fun inflateCreatorDetail(
        context: Context,
        container: LinearLayout,
        workoutId: Long,
        totalDuration: Int,
        exerciseDuration: Duration,
        pauseDuration: Duration,
    ) {
        val view = View.inflate(context, R.layout.view_workout_summary_creator_detail, null)
        // TAGS
        val flowLayout = view.findViewById<FlowLayout>(R.id.tag_container)
        val bodyPartNames = mutableListOf<String>()
        val body = WorkoutSessionContentProviderManager
            .getInstance(context)
            .getWorkoutCreatorBodyParts(workoutId)
        // Tags appear in this fixed order (arms, butt, upper body, abs/core, legs), whatever order
        // the parts were chosen in. Only the flags that are true add a tag.
        if (body.arms) bodyPartNames.add(context.getString(R.string.body_part_arms))
        if (body.butt) bodyPartNames.add(context.getString(R.string.body_part_butt))
        if (body.upperBody) bodyPartNames.add(context.getString(R.string.body_part_upper_body))
        if (body.absCore) bodyPartNames.add(context.getString(R.string.body_part_abs_and_core))
        if (body.legs) bodyPartNames.add(context.getString(R.string.body_part_legs))
        bodyPartNames.forEach {
            val tagView = View.inflate(context, R.layout.view_bodypart_tag, null).findViewById<RtTag>(R.id.textview_bodypart_text)
            tagView.text = it
            flowLayout.addView(tagView)
        }
        // TIME ROWS
        val totalDurationLabel: TextView = view.findViewById(R.id.total_duration_label)
        val totalDurationValue: TextView = view.findViewById(R.id.total_duration_value)

        val exerciseTimeLabel: TextView = view.findViewById(R.id.exercise_duration_label)
        val exerciseTimeValue: TextView = view.findViewById(R.id.exercise_duration_value)

        val pauseTimeLabel: TextView = view.findViewById(R.id.pause_duration_label)
        val pauseTimeValue: TextView = view.findViewById(R.id.pause_duration_value)

        totalDurationLabel.text =
            context.getString(R.string.workout_creator_detail_total_duration) + ":"
        // Integer division turns milliseconds into whole seconds, dropping the rest. For example,
        // 125500 becomes 125, shown as 2 minutes 5 seconds.
        totalDurationValue.text = formatWorkoutDuration(totalDuration / 1000, context)

        exerciseTimeLabel.text =
            context.getString(R.string.workout_creator_detail_exercise_time) + ":"
        // Duration.seconds is the whole-second part, so any fraction of a second is dropped.
        exerciseTimeValue.text = context.getString(
            R.string.workout_creator_detail_exercise_pause_time,
            exerciseDuration.seconds
        )
        pauseTimeLabel.text = context.getString(R.string.workout_creator_detail_pause_time) + ":"
        pauseTimeValue.text = context.getString(
            R.string.workout_creator_detail_exercise_pause_time,
            pauseDuration.seconds
        )

        container.addView(view)
    }
}
