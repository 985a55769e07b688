package com.dradatro.android.zendesk.config

/**
 * Ids of the in-app feedback ticket form and of its custom fields.
 */
interface InAppFeedbackIds {
    val ticketFormId: Long
    val appNameFieldId: Long
    val osPlatformFieldId: Long
    val appVersionFieldId: Long
    val userRatingFieldId: Long
    val userFeedbackFieldId: Long
    val uidtFieldId: Long
    val approvalForCommunicationFieldId: Long
    val trainingPlanIdFieldId: Long
}
