/*
 * Groups four integer cache intervals, one each for market details, tiers, rewards and offers.
 */
package com.dradatro.android.creatorsclub.data

data class MembershipUpdateIntervals(
    val marketDetailsDataCacheInterval: Int,
    val marketTiersDataCacheInterval: Int,
    val marketRewardsDataCacheInterval: Int,
    val offersDataCacheInterval: Int
)
