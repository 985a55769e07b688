/*
 * Holds a TrainingPlanModel as a public property, and the class declares no methods.
 */
package com.dradatro.android.results.features.trainingplan

import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel

class UpdateTrainingPlanScheduleUseCase(
    val trainingPlanModel: TrainingPlanModel,
) {
}
