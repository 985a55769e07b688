/*
 * Top-level notification settings error that pairs the inline ErrorHeader with the ErrorDialog for
 * the same case. NONE maps to NONE on both sides.
 */
package com.dradatro.android.notificationsettings.internal;

public enum NotificationSettingsError {
    EMAIL_NOT_CONFIRMED(ErrorHeader.EMAIL_NOT_CONFIRMED, ErrorDialog.EMAIL_NOT_CONFIRMED),
    EMAIL_NOT_VALID(ErrorHeader.EMAIL_NOT_VALID, ErrorDialog.EMAIL_NOT_VALID),
    EMAIL_MISSING(ErrorHeader.EMAIL_MISSING, ErrorDialog.EMAIL_MISSING),
    /**
     * The two push errors share ErrorHeader.PUSH but keep separate dialog constants.
     */
    PUSH_ALL(ErrorHeader.PUSH, ErrorDialog.PUSH_ALL),
    PUSH_CHANNEL(ErrorHeader.PUSH, ErrorDialog.PUSH_CHANNEL),
    MARKETING_CONSENT(ErrorHeader.MARKETING_CONSENT, ErrorDialog.MARKETING_CONSENT),
    NONE(ErrorHeader.NONE, ErrorDialog.NONE);
    
    public final ErrorDialog dialog;
    public final ErrorHeader header;

    NotificationSettingsError(ErrorHeader header, ErrorDialog dialog) {
        this.header = header;
        this.dialog = dialog;
    }
}
