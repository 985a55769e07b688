/*
 * Wraps the list of offers nested inside a paged offers response.
 */
package com.dradatro.android.creatorsclub.network.data.offers

data class OffersDetailsNetwork(
    val offers: List<OfferNetwork>
)
