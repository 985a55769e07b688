/*
 * Holds one offer record for Gson to fill, with each field read from the JSON key of the same name
 * except the two fields marked with SerializedName.
 */
package com.dradatro.android.creatorsclub.network.data.offers

import com.google.gson.annotations.SerializedName
import com.dradatro.android.creatorsclub.data.OfferStatusType
import com.dradatro.android.creatorsclub.data.OfferUsageType

/**
 * tierId and rewardTemplateId read the keys tierID and rewardTemplateID, and the availability
 * dates sit in a nested model.
 */
data class ClaimOfferNetwork(
    val id: Long,
    @SerializedName("tierID") val tierId: Long,
    val name: String,
    val description: String,
    val code: String,
    val couponLabel: String,
    val available: ClaimOfferNetworkAvailableDateModel,
    val value: String,
    val status: OfferStatusType,
    val usageType: OfferUsageType,
    val daysToExpire: Int,
    val rewardProvider: String,
    val rewardTypeAPI: String,
    @SerializedName("rewardTemplateID") val rewardTemplateId: String,
    val deepLink: String,
    val rewardIdentifier: String
)
