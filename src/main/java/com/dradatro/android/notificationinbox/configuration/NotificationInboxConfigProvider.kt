package com.dradatro.android.notificationinbox.configuration

/**
 * Implemented by the Application; NotificationInboxConfigHelper reads the inbox configuration through it.
 */
interface NotificationInboxConfigProvider {
    val notificationInboxConfig: NotificationInboxConfig
}
