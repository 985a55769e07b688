/*
 * Training plan position of a session; every field optional, null by default.
 */
package com.dradatro.android.socialfeed.model.post

data class TrainingPlanState(
    val trainingPlanId: String? = null,
    val trainingPlanType: String? = null,
    val week: Int? = null,
    val day: Int? = null
)
