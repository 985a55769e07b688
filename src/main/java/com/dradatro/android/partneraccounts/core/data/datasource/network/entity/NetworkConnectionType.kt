/*
 * Lists the connection types a partner account can have; UNKNOWN is the converter's fallback.
 */
package com.dradatro.android.partneraccounts.core.data.datasource.network.entity

enum class NetworkConnectionType {
    GARMIN,
    GOOGLE_FIT,
    MY_FITNESS_PAL,
    PARTNER_API,
    POLAR,
    APPLE_HEALTH_KIT,
    APPLE_WATCH,
    UNKNOWN
}
