/*
 * Stores the training-plan activity an activity belongs to in local form and maps it to and from
 * the domain RunningTrainingPlanFeature. Each direction rebuilds the nested scheduled activity
 * from its id and type.
 */
package com.dradatro.android.sport.activities.repo.local.features

import com.dradatro.android.sport.activities.domain.features.RunningTrainingPlanFeature

data class DbRunningTrainingPlanFeature(
    val scheduledTrainingActivity: DbScheduledTrainingActivity
) {
    /**
     * Nested here rather than shared, so this class and the domain's ScheduledTrainingActivity are
     * separate types and have to be rebuilt field by field.
     */
    data class DbScheduledTrainingActivity(
        val id: String,
        val type: String
    )
}

fun DbRunningTrainingPlanFeature.toDomain(): RunningTrainingPlanFeature {
    return RunningTrainingPlanFeature(
        RunningTrainingPlanFeature.ScheduledTrainingActivity(
            scheduledTrainingActivity.id,
            scheduledTrainingActivity.type
        )
    )
}

fun RunningTrainingPlanFeature.toLocal(): DbRunningTrainingPlanFeature {
    return DbRunningTrainingPlanFeature(
        DbRunningTrainingPlanFeature.DbScheduledTrainingActivity(
            scheduledTrainingActivity.id,
            scheduledTrainingActivity.type
        )
    )
}
