/*
 * Converts the training plan feature both ways between its attribute and network forms, copying
 * the scheduled activity's id and type unchanged. JvmName fixes the name of the Java class that
 * holds these functions.
 */
@file:JvmName("NetworkRunningTrainingPlanFeatureKt")

package com.dradatro.android.network.sport.activities.data.domain.model.features

import com.dradatro.android.network.sport.activities.data.attributes.features.RunningTrainingPlanFeatureAttributes

/** Maps [RunningTrainingPlanFeatureAttributes] to [NetworkRunningTrainingPlanFeature]. */
internal fun RunningTrainingPlanFeatureAttributes.toNetworkFeature() =
    NetworkRunningTrainingPlanFeature(
        scheduledTrainingActivity = scheduledTrainingActivity.run {
            // Inside run, id and type resolve to the attributes' scheduled activity.
            NetworkRunningTrainingPlanFeature.ScheduledTrainingActivity(id, type)
        }
    )

/** Maps [NetworkRunningTrainingPlanFeature] to [RunningTrainingPlanFeatureAttributes]. */
fun NetworkRunningTrainingPlanFeature.toAttributes() = RunningTrainingPlanFeatureAttributes(
    scheduledTrainingActivity = scheduledTrainingActivity.run {
        RunningTrainingPlanFeatureAttributes.ScheduledTrainingActivity(id, type)
    }
)
