package com.dradatro.android.notificationsettings.weekly

/**
 * Where the weekly report switch of the notification settings is stored.
 */
interface WeeklyNotificationSettingsRepo {
    fun updateWeeklyReportSettings(enabled: Boolean)
}
