package com.dradatro.android.results.features.workout.data

import com.dradatro.android.results.features.trainingplan.data.TrainingPlanWorkoutData
import java.time.LocalDate

interface TrainingPlanWorkoutDataUseCase {
    /**
     * dates may be null, so implementations must work without a date list.
     */
    suspend operator fun invoke(trainingPlanId: String, weeksCount: Int, sessionCount: Int, exerciseCount: Int, dates: List<LocalDate>?): List<TrainingPlanWorkoutData>
}
