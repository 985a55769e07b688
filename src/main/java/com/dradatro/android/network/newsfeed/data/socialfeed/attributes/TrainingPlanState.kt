/*
 * Mutable training plan position (id, type, week, day); each field defaults to null, and the class
 * does not extend Attributes.
 */
package com.dradatro.android.network.newsfeed.data.socialfeed.attributes

data class TrainingPlanState(
        var trainingPlanId: String? = null,
        var trainingPlanType: String? = null,
        var week: Int? = null,
        var day: Int? = null
)
