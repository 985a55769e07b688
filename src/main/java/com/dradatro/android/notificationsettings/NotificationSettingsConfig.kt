package com.dradatro.android.notificationsettings

/**
 * What the notification settings need from the app: the app branch that their tracking names.
 */
interface NotificationSettingsConfig {
    val targetAppBranch: String
}
