/*
 * Builds the data for a share image of a finished workout session. It reads the session's
 * completed exercises, merges rows that share an exercise id into one summed value each, and keeps
 * pauses at the end. It then picks a header, an optional description and an optional logo based on
 * the session type, where a workout id starting with "tp_" counts as a training plan. Some lookups
 * block the calling thread: the exercise repository call and the runBlocking workout fetch.
 */
package com.dradatro.android.results.features.sharing

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import com.dradatro.android.formatter.DurationFormatter
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.domain.workout.BaseWorkout
import com.dradatro.android.results.features.bookmarkedworkouts.BookmarkedPlanIdAdapter
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager
import com.dradatro.android.results.features.workout.db.tables.CompletedExercise
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.ui.Image
import com.dradatro.android.sharing.data.RtShareValue
import com.dradatro.android.sharing.training.TrainingSharingParams
import kotlinx.coroutines.runBlocking

/**
 * A stateless object; every call reads fresh data from the content provider and repositories.
 */
object ResultsSharingParamsBuilder {

    @JvmStatic
    fun buildSharingParams(
        context: Context,
        workoutSessionRow: WorkoutSession.Row,
        workoutSessionId: String
    ): TrainingSharingParams {
        val contentProviderManager: WorkoutSessionContentProviderManager =
            WorkoutSessionContentProviderManager.getInstance(context)
        val workoutRepository = Locator.instance.exerciseModule().exerciseRepo()

        // The duration is narrowed to Int before formatting, and the result becomes the fixed
        // duration value of the share params.
        val duration = DurationFormatter.formatDuration(workoutSessionRow.duration.toInt(), false, false, 6)
        // Filled in the group order produced below, so pauses come last in the shared list.
        val values = mutableListOf<RtShareValue>()
        // The comparator compares o2's "not a pause" flag with o1's, and false sorts before true.
        // With o1 a squat and o2 a pause, compareValues(false, true) is negative, so the squat
        // goes first. groupBy keeps first-appearance order, so the pause group stays at the end.
        contentProviderManager
            .getCompletedExercisesOfWorkout(workoutSessionRow.id)
            .sortedWith(
                // pauses are moved to the end
                Comparator<CompletedExercise.Row> { o1, o2 ->
                    compareValues(
                        o2.exerciseId != "pause",
                        o1.exerciseId != "pause"
                    )
                }
            )
            .groupBy { it.exerciseId }
            .forEach {
                val exercise = workoutRepository.getExerciseByIdBlocking(it.key)
                // Counts are summed across all rows of the same exercise. For example, rows of 10
                // and 15 reps give "25".
                val totalGoal = it.value.sumOf { row -> row.count }.toInt()
                // Only the first row's timeBased flag decides the format for the whole group.
                val totalGoalString: String = if (it.value.first().timeBased) {
                    // Time-based counts are divided by 1000 with integer division, so 90500
                    // becomes 90 before it fills the string.
                    context.getString(
                        R.string.exercise_time_based_goal_text,
                        (totalGoal / 1000).toLong()
                    )
                } else {
                    totalGoal.toString()
                }
                // An exercise the repository cannot find still gets a value, with an empty name.
                values.add(RtShareValue("", totalGoalString, exercise?.name.orEmpty(), null))
            }

        // A "tp_" prefix overrides the stored type, so such sessions always take the training_plan
        // branch.
        val workoutSessionType =
            if (workoutSessionRow.workoutId.startsWith("tp_")) "training_plan" else workoutSessionRow.type
        var header: String
        var description: String? = null
        var logoUri: Uri? = null
        when (workoutSessionType) {
            "standalone" -> {
                val workoutRepo = Locator.instance.workoutModule().allWorkoutRepo()
                // runBlocking blocks the current thread until the suspending lookup returns.
                val workout: BaseWorkout? = runBlocking {
                    workoutRepo.getWorkoutById(workoutSessionRow.workoutId)
                }
                // Header precedence: the session's own title, then the workout's name, then the
                // generic fallback title.
                header =
                    workoutSessionRow.title
                        ?: workout?.name
                                ?: context.getString(R.string.standalone_workouts_fallback_title)
                // The description and logo are set only when the workout was found. The logo needs
                // a URL image; any other Image type leaves logoUri null.
                logoUri = if (workout != null) {
                    description =
                        context.getString(R.string.standalone_workouts_fallback_title)
                    (workout.sharingImage as? Image.UrlImage)?.url?.let(Uri::parse)
                } else {
                    null
                }
            }
            "training_plan" -> {
                // A "tp_" id is parsed into its parts, and a failed parse yields three nulls,
                // which leads to the generic header. Other ids use the session's own plan columns.
                val (planKey, planWeek, planExtra) = if (workoutSessionRow.workoutId.startsWith("tp_")) {
                    BookmarkedPlanIdAdapter().parseTrainingPlanId(workoutSessionRow.workoutId)
                        ?.let { Triple(it.planKey, it.week, it.extra) }
                        ?: Triple(null, null, null)
                } else {
                    Triple(
                        workoutSessionRow.workoutId,
                        workoutSessionRow.planWeek,
                        workoutSessionRow.planExtra
                    )
                }
                header = if (planKey != null && planWeek != null) {
                    // For example, planKey "abc" looks up the string resource named
                    // "tp_abc_title".
                    val key = "tp_${planKey}_title"
                    // getIdentifier returns 0 when no such resource exists, and getString(0) then
                    // throws the NotFoundException caught below.
                    val resId =
                        context.resources.getIdentifier(key, "string", context.packageName)
                    val titleString = try {
                        context.getString(resId)
                    } catch (e: Resources.NotFoundException) {
                        // The fallback title depends on the week: weeks above 12 get the follow-up
                        // title, and weeks 1 to 12 get the base one.
                        context.getString(
                            if (planWeek > 12) R.string.tp_body_transformation_12_weeks_followup_legacy_title
                            else R.string.tp_body_transformation_12_weeks_legacy_title
                        )
                    }
                    context.getString(
                        R.string.progress_tab_workout_detail_training_plan_header,
                        titleString
                    )
                } else {
                    context.getString(R.string.training_plan)
                }
                // The description needs both the week and the extra; otherwise it stays null.
                if (planExtra != null && planWeek != null) {
                    description = context.getString(
                        R.string.sharing_image_tp_header,
                        planWeek,
                        planExtra
                    )
                }
            }
            "workout_creator" -> {
                header = context.getString(R.string.workout_creator)
            }
            "single_exercise" -> {
                header = context.getString(R.string.sharing_title_exercise)
            }
            else -> {
                header = context.getString(R.string.standalone_workouts_fallback_title)
            }
        }
        // Duration is the only labelled value. The per-exercise values built above carry an empty
        // first field.
        return TrainingSharingParams(
            header,
            description,
            RtShareValue(context.getString(R.string.sharing_value_duration), duration, "", null),
            values,
            workoutSessionId,
            workoutSessionRow.shareText,
            logoUri
        )
    }
}
