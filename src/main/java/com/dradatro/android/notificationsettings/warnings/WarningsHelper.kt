package com.dradatro.android.notificationsettings.warnings

import android.content.Context
import androidx.annotation.StringRes
import com.dradatro.android.notificationsettings.warnings.entities.UIWarning
import com.dradatro.android.notificationsettings.warnings.entities.Warning
import com.dradatro.android.notificationsettings.warnings.entities.Warning.EMAIL_MISSING
import com.dradatro.android.notificationsettings.warnings.entities.Warning.EMAIL_NOT_CONFIRMED
import com.dradatro.android.notificationsettings.warnings.entities.Warning.EMAIL_NOT_VALID
import com.dradatro.android.notificationsettings.warnings.entities.Warning.MARKETING_CONSENT_NOT_GIVEN
import com.dradatro.android.notificationsettings.warnings.entities.Warning.NO_WARNING
import com.dradatro.android.results.lite.R

/**
 * Turns Warning values into the localized texts shown for them.
 */
object WarningsHelper {

    /**
     * Every warning with content uses the same dismiss text. The else branch also catches any
     * Warning value not listed above, so it gets the push texts.
     */
    fun createUIWarning(
        context: Context,
        warning: Warning,
    ) = when (warning) {
        EMAIL_MISSING -> UIWarning(
            warning,
            title = getStringOrEmpty(context, R.string.notification_settings_email_missing_warning_title),
            content = getStringOrEmpty(context, R.string.notification_settings_email_missing_warning_content),
            actionText = getStringOrEmpty(context, R.string.notification_settings_email_missing_warning_action),
            dismissText = getStringOrEmpty(context, R.string.notification_settings_alert_dismiss)
        )
        EMAIL_NOT_CONFIRMED -> UIWarning(
            warning,
            title = getStringOrEmpty(context, R.string.notification_settings_email_confirm_warning_title),
            content = getStringOrEmpty(context, R.string.notification_settings_email_confirm_warning_content),
            actionText = getStringOrEmpty(context, R.string.notification_settings_email_confirm_warning_action),
            dismissText = getStringOrEmpty(context, R.string.notification_settings_alert_dismiss)
        )
        EMAIL_NOT_VALID -> UIWarning(
            warning,
            title = getStringOrEmpty(context, R.string.notification_settings_email_invalid_warning_title),
            content = getStringOrEmpty(context, R.string.notification_settings_email_invalid_warning_content),
            actionText = getStringOrEmpty(context, R.string.notification_settings_email_invalid_warning_action),
            dismissText = getStringOrEmpty(context, R.string.notification_settings_alert_dismiss)
        )
        // NO_WARNING has no content to show: empty title and content, and null action and dismiss
        // texts.
        NO_WARNING -> UIWarning(warning, title = "", content = "", actionText = null, dismissText = null)
        MARKETING_CONSENT_NOT_GIVEN -> UIWarning(
            warning,
            title = getStringOrEmpty(context, R.string.notification_settings_marketing_consent_warning_title),
            content = getStringOrEmpty(context, R.string.notification_settings_marketing_consent_warning_content),
            actionText = getStringOrEmpty(context, R.string.notification_settings_marketing_consent_warning_action),
            dismissText = getStringOrEmpty(context, R.string.notification_settings_alert_dismiss)
        )
        // push notification warnings share the same texts
        else -> UIWarning(
            warning,
            title = getStringOrEmpty(context, R.string.notification_settings_push_warning_title),
            content = getStringOrEmpty(context, R.string.notification_settings_push_warning_content),
            actionText = getStringOrEmpty(context, R.string.notification_settings_push_warning_action),
            dismissText = getStringOrEmpty(context, R.string.notification_settings_alert_dismiss)
        )
    }


    /**
     * A null resource id gives "" instead of failing. A non-null id that has no string resource
     * still throws Resources.NotFoundException from getString.
     */
    fun getStringOrEmpty(context: Context, @StringRes stringRes: Int?) =
        stringRes?.let { context.resources.getString(it) } ?: ""
}
