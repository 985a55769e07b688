/*
 * Maps the training plan status feature between its database and domain forms, field by field in
 * both directions. Counts, level and planned workout day are copied as they are. The nested plan
 * identifier and status are rebuilt on each side from their id and type. The two functions mirror
 * each other, so a field added to one model has to be added to both mappings.
 */
package com.dradatro.android.sport.activities.persistence.database.features

import com.dradatro.android.sport.activities.domain.features.WorkoutTrainingPlanStatusFeature

/**
 * Builds the domain value that readers of stored data get.
 */
internal fun DbWorkoutTrainingPlanStatusFeature.toDomain() = WorkoutTrainingPlanStatusFeature(
        numberOfWorkoutInCurrentWeek = numberOfWorkoutInCurrentWeek,
        numberOfCurrentWeek = numberOfCurrentWeek,
        trainingPlan = WorkoutTrainingPlanStatusFeature.TrainingPlanIdentifier(
                trainingPlan.id,
                trainingPlan.type
        ),
        numberOfPlannedWorkoutsInCurrentWeek = numberOfPlannedWorkoutsInCurrentWeek,
        trainingPlanStatus = WorkoutTrainingPlanStatusFeature.TrainingPlanStatus(
                trainingPlanStatus.id,
                trainingPlanStatus.type
        ),
        level = level,
        plannedWorkoutDayInCurrentWeek = plannedWorkoutDayInCurrentWeek
)

/**
 * Builds the database form that is used when writing.
 */
internal fun WorkoutTrainingPlanStatusFeature.toLocal() = DbWorkoutTrainingPlanStatusFeature(
        numberOfWorkoutInCurrentWeek = numberOfWorkoutInCurrentWeek,
        numberOfCurrentWeek = numberOfCurrentWeek,
        trainingPlan = DbWorkoutTrainingPlanStatusFeature.TrainingPlanIdentifier(
                trainingPlan.id,
                trainingPlan.type
        ),
        numberOfPlannedWorkoutsInCurrentWeek = numberOfPlannedWorkoutsInCurrentWeek,
        trainingPlanStatus = DbWorkoutTrainingPlanStatusFeature.TrainingPlanStatus(
                trainingPlanStatus.id,
                trainingPlanStatus.type
        ),
        level = level,
        plannedWorkoutDayInCurrentWeek = plannedWorkoutDayInCurrentWeek
)
