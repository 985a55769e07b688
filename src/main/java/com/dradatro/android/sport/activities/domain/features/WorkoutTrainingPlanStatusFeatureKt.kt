/*
 * Maps the training-plan status feature between the domain model and its network attributes in
 * both directions, field by field. The two functions mirror each other: the domain trainingPlan
 * corresponds to the attributes' sourceContent, and every other field keeps its name. The nested
 * id/type pairs are rebuilt as the other side's types, with type copied as-is rather than reset to
 * a constant. The JvmName annotation fixes the Java class name for these top-level functions.
 */
@file:JvmName("WorkoutTrainingPlanStatusFeatureKt")

package com.dradatro.android.sport.activities.domain.features

import com.dradatro.android.sport.activities.network.data.features.WorkoutTrainingPlanStatusFeatureAttributes

/**
 * A nullable plannedWorkoutDayInCurrentWeek is passed through as null, with no default
 * substituted.
 */
internal fun WorkoutTrainingPlanStatusFeature.toAttributes() =
    WorkoutTrainingPlanStatusFeatureAttributes(
        numberOfWorkoutInCurrentWeek = numberOfWorkoutInCurrentWeek,
        numberOfCurrentWeek = numberOfCurrentWeek,
        sourceContent = with(trainingPlan) {
            WorkoutTrainingPlanStatusFeatureAttributes.TrainingPlanIdentifier(id = id, type = type)
        },
        numberOfPlannedWorkoutsInCurrentWeek = numberOfPlannedWorkoutsInCurrentWeek,
        trainingPlanStatus = with(trainingPlanStatus) {
            WorkoutTrainingPlanStatusFeatureAttributes.TrainingPlanStatus(id = id, type = type)
        },
        level = level,
        plannedWorkoutDayInCurrentWeek = plannedWorkoutDayInCurrentWeek,
    )

/**
 * Reverse of toAttributes; fromAttributes in the domain class calls this.
 */
internal fun WorkoutTrainingPlanStatusFeatureAttributes.toDomain() =
    WorkoutTrainingPlanStatusFeature(
        numberOfWorkoutInCurrentWeek = numberOfWorkoutInCurrentWeek,
        numberOfCurrentWeek = numberOfCurrentWeek,
        trainingPlan = with(sourceContent) {
            WorkoutTrainingPlanStatusFeature.TrainingPlanIdentifier(id = id, type = type)
        },
        numberOfPlannedWorkoutsInCurrentWeek = numberOfPlannedWorkoutsInCurrentWeek,
        trainingPlanStatus = with(trainingPlanStatus) {
            WorkoutTrainingPlanStatusFeature.TrainingPlanStatus(id = id, type = type)
        },
        level = level,
        plannedWorkoutDayInCurrentWeek = plannedWorkoutDayInCurrentWeek,
    )
