/*
 * Connects the notification inbox to the followers and feature flag modules.
 */
package com.dradatro.android.results.config

import android.content.Context
import com.dradatro.android.common.ProjectConfiguration
import com.dradatro.android.followers.RtFollowers
import com.dradatro.android.notificationinbox.configuration.NotificationInboxConfig
import com.dradatro.android.results.features.featureflags.Features

class ResultsNotificationInboxConfig : NotificationInboxConfig {
    override fun showWelcomeMessage(context: Context) {
        // The welcome message opens connection discovery with a fixed tracking source.
        RtFollowers.openConnectionDiscovery(context, "notification_inbox_welcome_message")
    }

    override fun onInboxClosed() {
    }

    /**
     * Read once when the config is constructed, unlike isSocialFeedEnabled, which rereads the flag
     * on each access.
     */
    override val targetAppBranch: String = ProjectConfiguration.getInstance<ProjectConfiguration>().targetAppBranch
    override val isSocialFeedEnabled: Boolean
        get() = Features.socialFeed.value
}
