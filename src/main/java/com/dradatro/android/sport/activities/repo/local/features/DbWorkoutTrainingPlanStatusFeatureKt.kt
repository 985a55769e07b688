@file:JvmName("DbWorkoutTrainingPlanStatusFeatureKt")

package com.dradatro.android.sport.activities.repo.local.features

import com.dradatro.android.sport.activities.domain.features.WorkoutTrainingPlanStatusFeature

/**
 * Nested pairs are rebuilt as the domain's own TrainingPlanIdentifier and TrainingPlanStatus
 * types, because the two models use distinct nested classes; a null planned day stays null.
 */
internal fun DbWorkoutTrainingPlanStatusFeature.toDomain() =
    WorkoutTrainingPlanStatusFeature(
        numberOfWorkoutInCurrentWeek = numberOfWorkoutInCurrentWeek,
        numberOfCurrentWeek = numberOfCurrentWeek,
        trainingPlan = WorkoutTrainingPlanStatusFeature.TrainingPlanIdentifier(
            id = trainingPlan.id,
            type = trainingPlan.type
        ),
        numberOfPlannedWorkoutsInCurrentWeek = numberOfPlannedWorkoutsInCurrentWeek,
        trainingPlanStatus = WorkoutTrainingPlanStatusFeature.TrainingPlanStatus(
            id = trainingPlanStatus.id,
            type = trainingPlanStatus.type
        ),
        level = level,
        plannedWorkoutDayInCurrentWeek = plannedWorkoutDayInCurrentWeek
    )

internal fun WorkoutTrainingPlanStatusFeature.toLocal() =
    DbWorkoutTrainingPlanStatusFeature(
        numberOfWorkoutInCurrentWeek = numberOfWorkoutInCurrentWeek,
        numberOfCurrentWeek = numberOfCurrentWeek,
        trainingPlan = DbWorkoutTrainingPlanStatusFeature.TrainingPlanIdentifier(
            id = trainingPlan.id,
            type = trainingPlan.type
        ),
        numberOfPlannedWorkoutsInCurrentWeek = numberOfPlannedWorkoutsInCurrentWeek,
        trainingPlanStatus = DbWorkoutTrainingPlanStatusFeature.TrainingPlanStatus(
            id = trainingPlanStatus.id,
            type = trainingPlanStatus.type
        ),
        level = level,
        plannedWorkoutDayInCurrentWeek = plannedWorkoutDayInCurrentWeek
    )
