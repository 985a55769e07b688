/*
 * One engagement points entry shared by a list of countries; both currency-spent values may be
 * null.
 */
package com.dradatro.android.creatorsclub.data

data class EngagementsPointsInfoItem(
    val countries: List<String>,
    val currencySpent: Float?,
    val cycling: Float,
    val isDistanceUnitMetric: Boolean,
    val pointsPerCurrencySpent: Float?,
    val running: Float
)
