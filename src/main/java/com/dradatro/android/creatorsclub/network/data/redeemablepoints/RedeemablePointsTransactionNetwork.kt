/*
 * Holds one points transaction as received from the network; its type field is read through the
 * serialized names declared in TransactionType.
 */
package com.dradatro.android.creatorsclub.network.data.redeemablepoints

data class RedeemablePointsTransactionNetwork(
    val transactionId: String,
    val transactionType: TransactionType,
    val transactionParentId: String?,
    val createdBySystem: String,
    val createdAt: String,
    val transactionValue: Float,
    val transactionOriginalValue: Float?,
    val transactedFor: TransactionBusinessReasonNetwork?
)
