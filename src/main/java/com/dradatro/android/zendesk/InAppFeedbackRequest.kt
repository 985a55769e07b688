/*
 * Builds the Zendesk request for one in-app feedback submission. It sets the form id, the subject
 * and a fixed description. It adds custom fields, keyed by ids from ZendeskConfigProvider, that
 * hold the app name, the platform, the installed version name and the user's rating, feedback,
 * uidt and consent.
 */
package com.dradatro.android.zendesk

import android.content.Context
import com.dradatro.android.zendesk.config.ZendeskConfigProvider
import zendesk.support.CreateRequest
import zendesk.support.CustomField

class InAppFeedbackRequest(
    context: Context,
    subjectTitle: String,
    userRating: String,
    feedback: String,
    uidt: String,
    approvalForCommunication: Boolean,
    trainingPlanId: String?
) : CreateRequest() {

    init {
        val appName = ZendeskConfigProvider.get(context).appName
        val ids = ZendeskConfigProvider.get(context).inAppFeedbackIds
        val applicationVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        ticketFormId = ids.ticketFormId
        subject = subjectTitle
        description = "In-App Feedback reported by clients"
        val customFields = mutableListOf(
            CustomField(ids.appNameFieldId, context.getString(appName)),
            CustomField(ids.osPlatformFieldId, "android"),
            CustomField(ids.appVersionFieldId, applicationVersion),
            CustomField(ids.userRatingFieldId, userRating),
            CustomField(ids.userFeedbackFieldId, feedback),
            CustomField(ids.uidtFieldId, uidt),
            CustomField(ids.approvalForCommunicationFieldId, approvalForCommunication)
        )
        // The training plan field is added only when an id is given, so tickets without one omit
        // the field instead of sending null.
        if (trainingPlanId != null) {
            customFields.add(CustomField(ids.trainingPlanIdFieldId, trainingPlanId))
        }
        setCustomFields(customFields)
    }
}
