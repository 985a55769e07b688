package com.dradatro.android.notificationsettings

/**
 * Implemented by the Application; the notification settings screens read their configuration through it.
 */
interface NotificationSettingsConfigProvider {
    val settingsConfig: NotificationSettingsConfig
}
