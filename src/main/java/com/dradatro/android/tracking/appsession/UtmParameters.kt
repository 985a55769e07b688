/*
 * Holds the six UTM attribution values, each as a non-null string.
 */
package com.dradatro.android.tracking.appsession

data class UtmParameters(
    val utmSource: String,
    val utmMedium: String,
    val utmCampaign: String,
    val utmContent: String,
    val utmTerm: String,
    val utmAttributionTime: String,
)
