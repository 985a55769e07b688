package com.dradatro.android.partneraccounts.core.domain

/**
 * How a partner account is connected: one of the partners that the app connects itself, a partner's own
 * API, or UNKNOWN for any other value that the server sends (PartnerAccountsMapper maps by name).
 */
enum class ConnectionType {
    GARMIN,
    GOOGLE_FIT,
    MY_FITNESS_PAL,
    PARTNER_API,
    POLAR,
    UNKNOWN
}
