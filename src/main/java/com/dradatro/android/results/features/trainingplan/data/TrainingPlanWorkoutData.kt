/*
 * Carries a scheduled training plan workout as parcelable workout data; it forwards the shared
 * workout fields to the WorkoutData base and adds the planned date and the plan day id.
 */
package com.dradatro.android.results.features.trainingplan.data

import com.dradatro.android.results.domain.workout.ExerciseSet
import com.dradatro.android.results.features.workout.data.ExerciseDataSet
import com.dradatro.android.results.features.workout.data.WorkoutData
import com.dradatro.android.results.ui.Image
import kotlinx.parcelize.Parcelize
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

@Parcelize
data class TrainingPlanWorkoutData(
    override val rounds: List<List<ExerciseDataSet>>,
    override val isWorkoutFeatured: Boolean = false,
    override val img: Image?,
    override val workoutId: String,
    override val workoutName: String,
    override val workoutDescription: String,
    override val isAppropriateAtHome: Boolean,
    override val isPremiumOnly: Boolean,
    override val missingExercises: List<ExerciseSet>,
    val plannedDate: LocalDate,
    val trainingPlanDayId: Int
) : WorkoutData(
    rounds,
    isWorkoutFeatured,
    img,
    workoutId,
    workoutName,
    workoutDescription,
    workoutDescription,
    isAppropriateAtHome,
    isPremiumOnly,
    missingExercises
) {
    /**
     * Returns the weekday of the planned date in the locale's short text style; for example, a
     * Monday in Locale.US gives "Mon".
     */
    fun getPlannedDayShortForm(locale: Locale): String {
        return this.plannedDate.dayOfWeek.getDisplayName(TextStyle.SHORT, locale)
    }

    /**
     * Fixed to true, so regression exercises are permitted for every plan-day workout whatever its
     * rounds hold.
     */
    override fun areRegressionExercisesAllowed(): Boolean = true
}
