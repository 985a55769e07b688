package com.dradatro.android.sport.activities.domain.features

import com.dradatro.android.sport.activities.network.data.features.WorkoutTrainingPlanStatusFeatureAttributes

public data class WorkoutTrainingPlanStatusFeature(
    val numberOfWorkoutInCurrentWeek: Int,
    val numberOfCurrentWeek: Int,
    val trainingPlan: TrainingPlanIdentifier,
    val numberOfPlannedWorkoutsInCurrentWeek: Int,
    val trainingPlanStatus: TrainingPlanStatus,
    val level: Int,
    val plannedWorkoutDayInCurrentWeek: Int?,
) {
    public data class TrainingPlanIdentifier(
        val id: String,
        val type: String,
    ) {
        internal companion object {
            /**
             * Only the id varies; type is always "training_plan" here, but the primary constructor
             * still accepts any type.
             */
            public fun create(id: String): TrainingPlanIdentifier =
                TrainingPlanIdentifier(id = id, type = "training_plan")
        }
    }

    public data class TrainingPlanStatus(
        val id: String,
        val type: String,
    ) {
        internal companion object {
            /**
             * Same pattern as TrainingPlanIdentifier.create, with type fixed to
             * "training_plan_status".
             */
            public fun create(id: String): TrainingPlanStatus =
                TrainingPlanStatus(id = id, type = "training_plan_status")
        }
    }

    internal companion object {
        internal fun fromAttributes(attributes: WorkoutTrainingPlanStatusFeatureAttributes) =
            attributes.toDomain()
    }
}
