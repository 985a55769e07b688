/*
 * Gives notification settings the project's target app branch, read once when the object is first
 * accessed.
 */
package com.dradatro.android.results.config

import com.dradatro.android.common.ProjectConfiguration
import com.dradatro.android.notificationsettings.NotificationSettingsConfig

object ResultsNotificationSettingsConfig : NotificationSettingsConfig {
    override val targetAppBranch: String = ProjectConfiguration.getInstance<ProjectConfiguration>().targetAppBranch
}
