package com.dradatro.android.notificationsettings

/**
 * Whether the user accepted the marketing consent; INITIAL until the acceptance has been fetched.
 */
enum class MarketingConsentAcceptanceStatus {
    INITIAL,
    ACCEPTED,
    NOT_ACCEPTED
}
