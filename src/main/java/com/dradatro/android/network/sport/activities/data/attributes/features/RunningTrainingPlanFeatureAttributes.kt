package com.dradatro.android.network.sport.activities.data.attributes.features

data class RunningTrainingPlanFeatureAttributes(
    val scheduledTrainingActivity: ScheduledTrainingActivity,
) : FeatureAttributes() {

    /**
     * This is not a data class, so the enclosing attributes compare it by identity.
     */
    class ScheduledTrainingActivity(
        val id: String,
        val type: String,
    )
}
