package com.dradatro.android.notificationsettings.weekly

/**
 * Implemented by an application that keeps the weekly report setting ("subcategory_weekly_notification")
 * itself; the notification settings hand changes of that switch to its repo.
 */
interface WeeklyNotificationSettingsProvider {
    fun getWeeklyNotificationSettingsRepo(): WeeklyNotificationSettingsRepo
}
