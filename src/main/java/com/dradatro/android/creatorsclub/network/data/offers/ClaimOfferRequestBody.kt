package com.dradatro.android.creatorsclub.network.data.offers

/**
 * body used for the request to claim an offer
 *
 * @property brand brand identifier
 * @property country country identifier
 * @property rewardId reward identifier
 */
data class ClaimOfferRequestBody(
    val euci: String,
    val brand: String,
    val country: String,
    val rewardId: Int? = null,
    val article: String? = null,
    val points: Int? = null
)
