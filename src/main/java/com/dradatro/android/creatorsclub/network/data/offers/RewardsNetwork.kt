/*
 * Carries one reward's fields as plain values; rewardValidityDate is the only nullable field, and
 * validityDays is the only number.
 */
package com.dradatro.android.creatorsclub.network.data.offers

data class RewardsNetwork(
    val id: String,
    val name: String,
    val description: String,
    val couponLabel: String,
    val value: String,
    val usageType: String,
    val rewardProvider: String,
    val rewardFromDate: String,
    val rewardToDate: String,
    val rewardValidityDate: String?,
    val validityDays: Int,
    val rewardTypeAPI: String
)
