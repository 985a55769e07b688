/*
 * Maps the training-plan status feature between its network model and its attributes form field by
 * field, with no defaults or checks, so a value converted one way and back is unchanged. The one
 * renamed field is the plan identifier, called trainingPlan here and sourceContent in the
 * attributes.
 */
package com.dradatro.android.network.sport.activities.data.domain.model.features

import com.dradatro.android.network.sport.activities.data.attributes.features.WorkoutTrainingPlanStatusFeatureAttributes

/**
 * Nested identifier objects are rebuilt as the attributes' own types, since the two sides use
 * separate id/type classes.
 */
fun NetworkWorkoutTrainingPlanStatusFeature.toAttributes() =
    WorkoutTrainingPlanStatusFeatureAttributes(
        numberOfWorkoutInCurrentWeek = numberOfWorkoutInCurrentWeek,
        numberOfCurrentWeek = numberOfCurrentWeek,
        sourceContent = WorkoutTrainingPlanStatusFeatureAttributes.TrainingPlanIdentifier(
            id = trainingPlan.id,
            type = trainingPlan.type
        ),
        numberOfPlannedWorkoutsInCurrentWeek = numberOfPlannedWorkoutsInCurrentWeek,
        trainingPlanStatus = WorkoutTrainingPlanStatusFeatureAttributes.TrainingPlanStatus(
            id = trainingPlanStatus.id,
            type = trainingPlanStatus.type
        ),
        level = level,
        plannedWorkoutDayInCurrentWeek = plannedWorkoutDayInCurrentWeek
    )

/**
 * Also reached through the companion's fromAttributes, which simply calls it.
 * plannedWorkoutDayInCurrentWeek may be null and is copied through unchanged, in both directions.
 */
internal fun WorkoutTrainingPlanStatusFeatureAttributes.toNetworkFeature() =
    NetworkWorkoutTrainingPlanStatusFeature(
        numberOfWorkoutInCurrentWeek = numberOfWorkoutInCurrentWeek,
        numberOfCurrentWeek = numberOfCurrentWeek,
        trainingPlan = NetworkWorkoutTrainingPlanStatusFeature.TrainingPlanIdentifier(
            id = sourceContent.id,
            type = sourceContent.type
        ),
        numberOfPlannedWorkoutsInCurrentWeek = numberOfPlannedWorkoutsInCurrentWeek,
        trainingPlanStatus = NetworkWorkoutTrainingPlanStatusFeature.TrainingPlanStatus(
            id = trainingPlanStatus.id,
            type = trainingPlanStatus.type
        ),
        level = level,
        plannedWorkoutDayInCurrentWeek = plannedWorkoutDayInCurrentWeek
    )
