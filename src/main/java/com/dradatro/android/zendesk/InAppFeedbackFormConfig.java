package com.dradatro.android.zendesk;

/**
 * Ids of the in-app feedback ticket form and of its custom fields.
 */
public interface InAppFeedbackFormConfig {
    long getTicketFormId();

    long getAppNameFieldId();

    long getOsPlatformFieldId();

    long getAppVersionFieldId();

    long getUserRatingFieldId();

    long getUserFeedbackFieldId();

    long getUidtFieldId();

    long getApprovalForCommunicationFieldId();
}
