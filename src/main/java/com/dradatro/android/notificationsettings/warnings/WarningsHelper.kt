/*
 * Turns warning values into displayable texts and carries out the action behind a warning's
 * button. createUIWarning picks the title, content and button labels from string resources for
 * each warning, and all warnings that have buttons share one dismiss label. executeWarningAction
 * routes the same warning values to the email settings screen, the notification permission or
 * system settings, or a privacy deep link. NO_WARNING gets empty texts and null action labels, and
 * its action does nothing.
 */
package com.dradatro.android.notificationsettings.warnings

import android.content.Context
import android.os.Build
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import com.dradatro.android.crm.pushmessaging.NotificationPermissionDialog
import com.dradatro.android.deeplinking.RtDeepLinking
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.notificationsettings.SharedSettingsViewModel
import com.dradatro.android.notificationsettings.util.createEmailSettingsIntent
import com.dradatro.android.notificationsettings.warnings.entities.UIWarning
import com.dradatro.android.notificationsettings.warnings.entities.Warning
import com.dradatro.android.notificationsettings.warnings.entities.Warning.EMAIL_MISSING
import com.dradatro.android.notificationsettings.warnings.entities.Warning.EMAIL_NOT_CONFIRMED
import com.dradatro.android.notificationsettings.warnings.entities.Warning.EMAIL_NOT_VALID
import com.dradatro.android.notificationsettings.warnings.entities.Warning.MARKETING_CONSENT_NOT_GIVEN
import com.dradatro.android.notificationsettings.warnings.entities.Warning.NO_WARNING
import com.dradatro.android.results.lite.R
import kotlinx.coroutines.launch

object WarningsHelper {

    /**
     * Strings are resolved at once through the given context, so the texts follow that context's
     * resources and configuration at the time of the call.
     */
    fun createUIWarning(
        context: Context,
        warning: Warning,
    ) = when (warning) {
        EMAIL_MISSING -> UIWarning(
            warning,
            title = getStringOrEmpty(context, R.string.notification_settings_email_missing_warning_title),
            content = getStringOrEmpty(context, R.string.notification_settings_email_missing_warning_content),
            positiveActionText = getStringOrEmpty(context, R.string.notification_settings_email_missing_warning_action),
            negativeActionText = getStringOrEmpty(context, R.string.notification_settings_alert_dismiss)
        )
        EMAIL_NOT_CONFIRMED -> UIWarning(
            warning,
            title = getStringOrEmpty(context, R.string.notification_settings_email_confirm_warning_title),
            content = getStringOrEmpty(context, R.string.notification_settings_email_confirm_warning_content),
            positiveActionText = getStringOrEmpty(context, R.string.notification_settings_email_confirm_warning_action),
            negativeActionText = getStringOrEmpty(context, R.string.notification_settings_alert_dismiss)
        )
        EMAIL_NOT_VALID -> UIWarning(
            warning,
            title = getStringOrEmpty(context, R.string.notification_settings_email_invalid_warning_title),
            content = getStringOrEmpty(context, R.string.notification_settings_email_invalid_warning_content),
            positiveActionText = getStringOrEmpty(context, R.string.notification_settings_email_invalid_warning_action),
            negativeActionText = getStringOrEmpty(context, R.string.notification_settings_alert_dismiss)
        )
        // This is the only branch with null action texts. Its title and content are empty strings,
        // not null.
        NO_WARNING -> UIWarning(warning, title = "", content = "", positiveActionText = null, negativeActionText = null)
        MARKETING_CONSENT_NOT_GIVEN -> UIWarning(
            warning,
            title = getStringOrEmpty(context, R.string.notification_settings_marketing_consent_warning_title),
            content = getStringOrEmpty(context, R.string.notification_settings_marketing_consent_warning_content),
            positiveActionText = getStringOrEmpty(context, R.string.notification_settings_marketing_consent_warning_action),
            negativeActionText = getStringOrEmpty(context, R.string.notification_settings_alert_dismiss)
        )
        // push notification warnings share the same texts
        else -> UIWarning(
            warning,
            title = getStringOrEmpty(context, R.string.notification_settings_push_warning_title),
            content = getStringOrEmpty(context, R.string.notification_settings_push_warning_content),
            positiveActionText = getStringOrEmpty(context, R.string.notification_settings_push_warning_action),
            negativeActionText = getStringOrEmpty(context, R.string.notification_settings_alert_dismiss)
        )
    }


    /**
     * The action of a warning's button, on the screen the view model's tracker belongs to: email
     * settings, the push permission (or the system notification settings before Android 13), or
     * the privacy settings for the marketing consent.
     */
    fun executeWarningAction(warning: Warning, viewModel: SharedSettingsViewModel) {
        // The cast throws ClassCastException when the tracker's context is not an
        // AppCompatActivity, so callers need a tracker built on such an activity.
        val activity = viewModel.tracker.context as AppCompatActivity
        when (warning) {
            // All three email problems lead to the same email settings screen.
            EMAIL_MISSING,
            EMAIL_NOT_VALID,
            EMAIL_NOT_CONFIRMED -> activity.startActivity(createEmailSettingsIntent(activity))
            Warning.PUSH_NOTIFICATIONS_DISABLED,
            Warning.PUSH_NOTIFICATIONS_CHANNEL_DISABLED -> viewModel.viewModelScope.launch {
                // From Android 13 (API 33), posting notifications needs a runtime permission, so
                // the dialog asks for it. Older versions have only the system notification
                // settings screen.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    NotificationPermissionDialog.startPermissionDialog(activity, "notification_settings")
                } else {
                    activity.startActivity(NotificationPermissionDialog.createNotificationSettingsIntent(activity))
                }
            }
            // The consent is changed through the privacy settings deep link, which opens as a
            // modal.
            MARKETING_CONSENT_NOT_GIVEN -> RtDeepLinking.openLink(activity, "settings/privacy", DeepLinkOpenType.Modal)
            // Nothing to do here; the explicit branch gives every warning value a defined outcome.
            NO_WARNING -> Unit
        }
    }

    /**
     * A null resource id yields an empty string. A non-null id that is missing from the resources
     * still throws Resources.NotFoundException.
     */
    fun getStringOrEmpty(context: Context, @StringRes stringRes: Int?) =
        stringRes?.let { context.resources.getString(it) } ?: ""
}
