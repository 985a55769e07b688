/*
 * Holds a start and an end date, both kept as plain strings.
 */
package com.dradatro.android.creatorsclub.network.data.offers

data class RewardCommunications(
    val startDate: String,
    val endDate: String
)
