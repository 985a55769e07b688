package com.dradatro.android.zendesk.config

/**
 * The Zendesk account of the app. Each Int is a string resource id, resolved through a Context.
 */
interface ZendeskConfig {
    val zendeskUrl: Int
    val oauthClientId: Int
    val applicationId: Int
    val appName: Int
    val inAppFeedbackIds: InAppFeedbackIds
}
