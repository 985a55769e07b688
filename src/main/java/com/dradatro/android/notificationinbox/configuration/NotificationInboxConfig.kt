package com.dradatro.android.notificationinbox.configuration

import android.content.Context

/**
 * What the notification inbox needs from the app.
 */
interface NotificationInboxConfig {
    /** Opens the screen that the welcome message of the inbox leads to. */
    fun showWelcomeMessage(context: Context)

    fun onInboxClosed()

    val targetAppBranch: String

    val isSocialFeedEnabled: Boolean
}
