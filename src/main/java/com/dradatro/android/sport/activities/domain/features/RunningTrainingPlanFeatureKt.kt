/*
 * Maps the training plan link both ways between domain and network forms, copying id and type
 * verbatim in each direction.
 */
package com.dradatro.android.sport.activities.domain.features

import com.dradatro.android.sport.activities.network.data.features.RunningTrainingPlanFeatureAttributes

fun RunningTrainingPlanFeature.toAttributes(): RunningTrainingPlanFeatureAttributes = RunningTrainingPlanFeatureAttributes(
        scheduledTrainingActivity = RunningTrainingPlanFeatureAttributes.ScheduledTrainingActivity(
                id = scheduledTrainingActivity.id,
                type = scheduledTrainingActivity.type
        )
)

/**
 * No check is made on type, so any value from the network reaches the domain model, not only the
 * one that create sets.
 */
internal fun RunningTrainingPlanFeatureAttributes.toDomain(): RunningTrainingPlanFeature = RunningTrainingPlanFeature(
        scheduledTrainingActivity = RunningTrainingPlanFeature.ScheduledTrainingActivity(
                id = scheduledTrainingActivity.id,
                type = scheduledTrainingActivity.type
        )
)
