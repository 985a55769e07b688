/*
 * Optional training-plan position attached to a run session post; every field defaults to null.
 */
package com.dradatro.android.network.newsfeed.model

data class TrainingPlanStateData(
    val trainingPlanId: String? = null,
    val trainingPlanType: String? = null,
    val week: Int? = null,
    val day: Int? = null
)
