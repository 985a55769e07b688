/*
 * Sends notification settings analytics through CommonTracker: screen views, permission warning
 * views and permission accept or decline events. Every interaction name is prefixed with the app
 * branch. Each warning maps to a short ui_type string.
 */
package com.dradatro.android.notificationsettings.util

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.dradatro.android.notificationsettings.warnings.entities.Warning
import com.dradatro.android.tracking.CommonTracker

class NotificationSettingsTracker(
    context: FragmentActivity,
    internal val commonTracker: CommonTracker,
    private val appBranch: String
) {
    /**
     * Holds the activity only as a plain Context for the tracker calls.
     */
    internal val context: Context = context

    fun trackScreen(categoryName: String?) {
        // A null category means the overview screen; otherwise the name is built in, so "news"
        // gives "notification_settings_news".
        if (categoryName == null) {
            commonTracker.trackScreenView(context, "notification_settings_overview")
            commonTracker.trackUsageInteraction(context, "view.notification_settings", prefixed("notification_settings.overview"))
        } else {
            commonTracker.trackScreenView(context, "notification_settings_$categoryName")
            commonTracker.trackUsageInteractionWithParams(context, "view.notification_settings", prefixed("notification_settings.category"), mapOf("ui_category_name" to categoryName))
        }
    }

    fun trackPermissionView(warning: Warning, isOverview: Boolean) {
        val uiType = warning.toUiType()
        // Matches the isOverview flag that the warnings stream passes in.
        val uiSource = if (isOverview) "overview" else "category"
        commonTracker.trackUsageInteractionWithParams(context, "view.permission", prefixed("notification_settings"), mapOf("ui_type" to uiType, "ui_source" to uiSource))
    }

    fun trackPermissionInteraction(warning: Warning, confirmed: Boolean, isOverview: Boolean) {
        val action = if (confirmed) "accept" else "decline"
        val uiType = warning.toUiType()
        val uiSource = if (isOverview) "overview" else "category"
        commonTracker.trackUsageInteractionWithParams(context, "interaction.permission", prefixed("notification_settings"), mapOf("ui_action" to action, "ui_type" to uiType, "ui_source" to uiSource))
    }

    private fun Warning.toUiType() = when (this) {
        Warning.EMAIL_MISSING -> "email_missing"
        Warning.EMAIL_NOT_VALID -> "email_not_valid"
        Warning.EMAIL_NOT_CONFIRMED -> "email_not_confirmed"
        // Both push warnings share one type, so tracking cannot tell them apart.
        Warning.PUSH_NOTIFICATIONS_DISABLED, Warning.PUSH_NOTIFICATIONS_CHANNEL_DISABLED -> "push"
        Warning.MARKETING_CONSENT_NOT_GIVEN -> "marketing_consent"
        // NO_WARNING gives an empty ui_type rather than being skipped.
        Warning.NO_WARNING -> ""
    }

    /**
     * With appBranch "beta", "notification_settings" becomes "beta.notification_settings".
     */
    internal fun prefixed(token: String) = "$appBranch.$token"
}
