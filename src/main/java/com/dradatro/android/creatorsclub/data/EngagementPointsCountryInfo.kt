/*
 * Engagement points settings for a single country; both currency-spent fields may be null.
 */
package com.dradatro.android.creatorsclub.data

data class EngagementPointsCountryInfo(
    val country: String,
    val currencySpent: Float?,
    val pointsPerCurrencySpent: Float?,
    val cycling: Float,
    val running: Float,
    val isDistanceUnitMetric: Boolean
)
