/*
 * Builds the data for a shareable workout summary and opens the sharing screen with it.
 * shareWorkout calls getSharingParams, which loads the session's completed exercises, groups them
 * by exercise id and turns each group into a share value through the toRtShareValue extension. It
 * also derives a title, a subtitle and a background image from the session's domain. The domain is
 * "training_plan" whenever the generic id starts with "tp_", and otherwise the row's type.
 * Dependencies default to Locator-provided instances, and the duration formatter can be passed in
 * as a plain function.
 */
package com.dradatro.android.results.features.sharing

import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.dradatro.android.formatter.DurationFormatter
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.bookmarkedworkouts.BookmarkedPlanIdAdapter
import com.dradatro.android.results.features.exercisev2.ExerciseRepo
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlan
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager
import com.dradatro.android.results.features.workout.db.tables.CompletedExercise
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession
import com.dradatro.android.results.features.workoutv2.domain.AllWorkoutRepo
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.ui.Image
import com.dradatro.android.sharing.data.RtShareValue
import com.dradatro.android.sharing.screen.view.SharingActivity
import com.dradatro.android.sharing.training.TrainingSharingParams

class SharingTrainingWorkoutUseCase(
    val context: Context = Locator.appContext,
    val workoutSessionManager: WorkoutSessionContentProviderManager = WorkoutSessionContentProviderManager.getInstance(context),
    val exerciseRepo: ExerciseRepo = Locator.exerciseLocator.exerciseRepo,
    val workoutRepo: AllWorkoutRepo = Locator.workoutLocator.allWorkoutRepo,
    val durationFormatter: (Long) -> String = {
        DurationFormatter.formatClock(
            it, false, false, false
        )
    }
) {

    suspend fun shareWorkout(activity: FragmentActivity, row: WorkoutSession.Row, domain: String) {
        val sharingParams: TrainingSharingParams = getSharingParams(activity, row, domain)
        val sharingIntent = SharingActivity.createIntent(
            activity,
            2,
            sharingParams
        )

        // All loading happens inside getSharingParams before this call, so the sharing screen
        // receives finished values in the intent.
        activity.startActivity(sharingIntent)
    }

    suspend fun getSharingParams(
        activity: FragmentActivity,
        row: WorkoutSession.Row,
        domain: String
    ): TrainingSharingParams {
        // workoutDuration is widened to Long and formatted by the injected formatter.
        val duration = durationFormatter(row.workoutDuration.toLong())

        val completedExercises = workoutSessionManager.getCompletedExercisesOfWorkout(row.id)

        // Sorting by a Boolean in descending order puts non-"pause" rows first, and the stable
        // sort keeps their original order. groupBy keeps first-appearance order, so any "pause"
        // group comes last and is the first one cut by take(6). For example, with six exercise
        // groups plus a pause group, the pause group is dropped.
        val exercisesGrouped = completedExercises
            .sortedByDescending { it.exerciseId != "pause" }
            .groupBy { it.exerciseId }

        // map runs before take(6), so loadExercise is called for every group, including the ones
        // that are cut.
        val exerciseValues = exercisesGrouped.map { value ->
            value.toRtShareValue()
        }
            .take(6)
            .toMutableList()

        // Only six exercise entries fit, so a placeholder value carrying a count is appended. With
        // 8 groups the count passed is 8 - 6 = 2.
        if (exercisesGrouped.size > 6) {
            val extraExercises = exercisesGrouped.size - 6
            exerciseValues.add(
                RtShareValue(
                    "", "",
                    activity.getString(R.string.sharing_image_extra_exercises_placeholder, extraExercises),
                    null
                )
            )
        }

        // A "tp_" prefix marks the session as a training plan regardless of row.type.
        val isTrainingPlan = row.genericId.startsWith("tp_")
        val workoutSessionDomainName = if (isTrainingPlan) "training_plan" else row.type

        val workoutName = getWorkoutName(workoutSessionDomainName, row, isTrainingPlan)

        // For "tp_" ids the row's own workout name becomes the subtitle. A row whose type is
        // "training_plan" without the prefix gets a week/day string instead.
        val workoutSubtitle = when (workoutSessionDomainName) {
            "training_plan" -> if (isTrainingPlan) {
                row.workoutName
            } else {
                context.getString(
                    R.string.history_item_title_trainingplan, row.trainingPlanWeek,
                    row.trainingPlanDay
                )
            }
            "standalone" -> context.getString(R.string.standalone_workouts_fallback_title)
            else -> null
        }

        return TrainingSharingParams(
            workoutName,
            workoutSubtitle,
            RtShareValue(activity.getString(R.string.sharing_value_duration), duration, "", null),
            exerciseValues,
            domain,
            row.sampleId,
            getBackgroundImage(workoutSessionDomainName, row),
            null
        )
    }

    // groupBy never yields an empty group, so first() always finds an element, and that row
    // decides between duration and repetitions for the whole group. Durations are summed as ints
    // and then divided by 1000. For example, 30000 and 45000 add up to 75000, which gives 75. An
    // exercise the repo cannot find gets an empty name.
    suspend fun Map.Entry<String, List<CompletedExercise.Row>>.toRtShareValue(): RtShareValue {
        val exercise = exerciseRepo.loadExercise(key)
        val exerciseValue = if (value.first().isDurationBased) {
            context.getString(
                R.string.exercise_time_based_goal_text,
                value.sumBy { row -> row.actualDuration.toInt() } / 1000L //convert back to seconds
            )
        } else {
            value.sumBy { it.actualRepetitions.toInt() }.toString()
        }

        return RtShareValue("", exerciseValue, exercise?.name ?: "", null)
    }

    suspend fun getWorkoutName(
        workoutSessionDomainName: String,
        row: WorkoutSession.Row,
        isTrainingPlan: Boolean
    ): String {
        return when (workoutSessionDomainName) {
            "standalone" -> {
                val workout = workoutRepo.getWorkoutById(row.genericId)
                // The row's name wins, then the repo workout's name, then the fallback title. The
                // repo is queried even when the row already has a name.
                row.workoutName ?: workout?.name
                ?: context.getString(
                    R.string.standalone_workouts_fallback_title
                )
            }

            "workout_creator" -> context.getString(R.string.workout_creator)

            "single_exercise" -> context.getString(R.string.sharing_title_exercise)

            "training_plan" -> {
                // For "tp_" ids both the plan id and the week come from parsing the generic id,
                // and a failed parse leaves both null. Otherwise the generic id is the plan id and
                // the week comes from the row. If either value is null, the generic training plan
                // title is used.
                val (tpId, tpWeek) = if (isTrainingPlan) {
                    val parsedId = BookmarkedPlanIdAdapter.parseTrainingPlanId(row.genericId)
                    parsedId?.tpId to parsedId?.week
                } else {
                    row.genericId to row.trainingPlanWeek
                }

                if (tpId == null || tpWeek == null)
                    context.getString(R.string.training_plan)
                else {
                    val tp = TrainingPlan.Row.getTrainingPlanName(context, tpWeek, tpId)
                    context.getString(
                        R.string.progress_tab_workout_detail_training_plan_header,
                        tp
                    )
                }
            }

            else -> context.getString(R.string.standalone_workouts_fallback_title)
        }
    }

    // Only standalone workouts get a background, and only when their sharing image is a URL image.
    // Any other Image kind yields null.
    suspend fun getBackgroundImage(workoutSessionDomainName: String, row: WorkoutSession.Row): Uri? =
        if (workoutSessionDomainName == "standalone") {
            workoutRepo.getWorkoutById(row.genericId)?.sharingImage?.let {
                (it as? Image.UrlImage)?.url
            }?.let { Uri.parse(it) }
        } else null
}
