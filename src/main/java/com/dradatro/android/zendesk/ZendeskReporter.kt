/*
 * Declares how in-app feedback becomes a Zendesk ticket; the training plan id defaults to null.
 */
package com.dradatro.android.zendesk

import android.content.Context

interface ZendeskReporter {
    suspend fun createInAppFeedbackTicket(context: Context, subjectTitle: String, userRating: String, feedback: String, uidt: String, approvalForCommunication: Boolean, trainingPlanId: String? = null)
}
