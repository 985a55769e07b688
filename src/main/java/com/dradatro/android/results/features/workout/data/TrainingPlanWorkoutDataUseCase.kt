package com.dradatro.android.results.features.workout.data

import com.dradatro.android.results.features.trainingplan.data.TrainingPlanWorkoutData
import java.time.LocalDate

interface TrainingPlanWorkoutDataUseCase {
    /**
     * scheduledDays may be null, so implementations must work without a date list.
     */
    suspend operator fun invoke(trainingPlanId: String, weekNr: Int, level: Int, trainingDaysPerWeek: Int, scheduledDays: List<LocalDate>?): List<TrainingPlanWorkoutData>
}
