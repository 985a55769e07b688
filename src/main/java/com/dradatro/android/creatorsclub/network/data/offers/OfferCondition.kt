package com.dradatro.android.creatorsclub.network.data.offers

/**
 * Condition attached to an offer.
 *
 * @property type the type of the condition
 * @property purchaseThresholdGte purchase threshold (greater than or equal), may be null
 */
data class OfferCondition(val type: String?, val purchaseThresholdGte: Int?)
