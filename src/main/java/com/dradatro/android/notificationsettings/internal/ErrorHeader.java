/*
 * Enum of the inline error headers for notification settings. Each constant holds title, text and
 * action string resource ids, which HeaderErrorItem reads through the getters. Each case uses the
 * same three strings as its ErrorDialog counterpart, but the header has no dismiss string.
 */
package com.dradatro.android.notificationsettings.internal;

import com.dradatro.android.notificationsettings.R;

public enum ErrorHeader {
    EMAIL_NOT_CONFIRMED(R.string.notification_settings_email_confirm_warning_title, R.string.notification_settings_email_confirm_warning_text, R.string.notification_settings_email_confirm_warning_action),
    EMAIL_NOT_VALID(R.string.notification_settings_email_invalid_warning_title, R.string.notification_settings_email_invalid_warning_text, R.string.notification_settings_email_invalid_warning_action),
    EMAIL_MISSING(R.string.notification_settings_email_missing_warning_title, R.string.notification_settings_email_missing_warning_text, R.string.notification_settings_email_missing_warning_action),
    /**
     * One PUSH header covers both push cases, because NotificationSettingsError maps both PUSH_ALL
     * and PUSH_CHANNEL to it.
     */
    PUSH(R.string.notification_settings_push_warning_title, R.string.notification_settings_push_warning_text, R.string.notification_settings_push_warning_action),
    MARKETING_CONSENT(R.string.notification_settings_marketing_consent_warning_title, R.string.notification_settings_marketing_consent_warning_text, R.string.notification_settings_marketing_consent_warning_action),
    /**
     * NONE carries -1 for all three ids instead of resources, so check for NONE before resolving
     * them.
     */
    NONE(-1, -1, -1);
    
    public final int actionResId;
    public final int textResId;
    public final int titleResId;

    ErrorHeader(int titleResId, int textResId, int actionResId) {
        this.titleResId = titleResId;
        this.textResId = textResId;
        this.actionResId = actionResId;
    }

    public final int getTitleResId() {
        return this.titleResId;
    }

    public final int getTextResId() {
        return this.textResId;
    }

    public final int getActionResId() {
        return this.actionResId;
    }
}
