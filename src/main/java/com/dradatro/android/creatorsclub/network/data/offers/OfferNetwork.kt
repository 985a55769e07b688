/*
 * Holds one offer as a flat data record: its identity, brand and country, start and end dates,
 * rewards, claim limits and points pricing. It sits in the offers list of a paged response.
 */
package com.dradatro.android.creatorsclub.network.data.offers

/**
 * Fields typed as nullable may be absent. Dates stay unparsed strings, so callers must convert
 * them before comparing.
 */
data class OfferNetwork(
    val id: Long,
    val brand: String,
    val country: String,
    val name: String,
    val description: String,
    val hasMultiAssignment: Boolean,
    val startDate: String,
    val endDate: String,
    val rewardsIds: List<Long>?,
    val rewards: List<RewardsNetwork>?,
    val rewardCommunication: Boolean?,
    val offerType: String,
    val communications: RewardCommunications,
    val offerCondition: OfferCondition?,
    val status: String,
    val createdDate: String,
    val updatedDate: String,
    val createdBy: String,
    val updatedBy: String,
    val maxClaimTimes: Int?,
    val maxClaimDaysInterval: Int?,
    val priceInPoints: Long?,
    val articleNumbers: List<String>?,
    val maxPointsValueTotal: Long?,
    val suggestedPoints: List<Int>?
)
