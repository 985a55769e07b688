/*
 * Enum of the notification settings error dialogs. Each constant holds four string resource ids:
 * title, text, action button and dismiss button. NotificationSettingsError pairs each constant
 * with an ErrorHeader. The fields are public and read directly, since there are no getters.
 */
package com.dradatro.android.notificationsettings.internal;

import com.dradatro.android.notificationsettings.R;

public enum ErrorDialog {
    EMAIL_NOT_CONFIRMED(R.string.notification_settings_email_confirm_warning_title, R.string.notification_settings_email_confirm_warning_text, R.string.notification_settings_email_confirm_warning_action, R.string.notification_settings_alert_dismiss),
    EMAIL_NOT_VALID(R.string.notification_settings_email_invalid_warning_title, R.string.notification_settings_email_invalid_warning_text, R.string.notification_settings_email_invalid_warning_action, R.string.notification_settings_alert_dismiss),
    EMAIL_MISSING(R.string.notification_settings_email_missing_warning_title, R.string.notification_settings_email_missing_warning_text, R.string.notification_settings_email_missing_warning_action, R.string.notification_settings_alert_dismiss),
    /**
     * PUSH_ALL and PUSH_CHANNEL carry identical resource ids, so only their identity tells them
     * apart. Every constant except NONE uses the same dismiss string.
     */
    PUSH_ALL(R.string.notification_settings_push_warning_title, R.string.notification_settings_push_warning_text, R.string.notification_settings_push_warning_action, R.string.notification_settings_alert_dismiss),
    PUSH_CHANNEL(R.string.notification_settings_push_warning_title, R.string.notification_settings_push_warning_text, R.string.notification_settings_push_warning_action, R.string.notification_settings_alert_dismiss),
    MARKETING_CONSENT(R.string.notification_settings_marketing_consent_warning_title, R.string.notification_settings_marketing_consent_warning_text, R.string.notification_settings_marketing_consent_warning_action, R.string.notification_settings_alert_dismiss),
    /**
     * NONE holds -1 in all four fields instead of resource ids, so callers need to check for NONE
     * before resolving any of them.
     */
    NONE(-1, -1, -1, -1);
    
    public final int actionResId;
    public final int dismissResId;
    public final int textResId;
    public final int titleResId;

    /**
     * The arguments come in the order title, text, action, dismiss, which is not the field
     * declaration order. New constants have to follow this argument order.
     */
    ErrorDialog(int titleResId, int textResId, int actionResId, int dismissResId) {
        this.titleResId = titleResId;
        this.textResId = textResId;
        this.actionResId = actionResId;
        this.dismissResId = dismissResId;
    }
}
