/*
 * Mutable training plan state whose id, type, week and day default to null.
 */
package com.dradatro.android.network.newsfeed.data.socialfeed.model

public data class TrainingPlanStateData(var trainingPlanId: String? = null, var trainingPlanType: String? = null, var week: Int? = null, var day: Int? = null)
