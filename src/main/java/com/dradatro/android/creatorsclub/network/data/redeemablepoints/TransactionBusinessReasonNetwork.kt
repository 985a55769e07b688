/*
 * Wraps the single business reason a points transaction can cite.
 */
package com.dradatro.android.creatorsclub.network.data.redeemablepoints

data class TransactionBusinessReasonNetwork(
    val businessReason: BusinessReasonNetwork
)
