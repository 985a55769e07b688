/*
 * Points the shared Zendesk configuration at this app's string resources and at the training
 * feedback ids. Each Int is a resource id, not the text itself.
 */
package com.dradatro.android.results.zendesk

import com.dradatro.android.results.lite.R
import com.dradatro.android.zendesk.config.InAppFeedbackIds
import com.dradatro.android.zendesk.config.ZendeskConfig

object TrainingZendeskConfig : ZendeskConfig {
    override val zendeskUrl: Int = R.string.flavor_zendesk_url
    override val oauthClientId: Int = R.string.flavor_zendesk_oauth_client_id
    override val applicationId: Int = R.string.flavor_zendesk_application_id
    override val appName: Int = R.string.flavor_zendesk_app_name
    override val inAppFeedbackIds: InAppFeedbackIds = TrainingInAppFeedbackIds
}
