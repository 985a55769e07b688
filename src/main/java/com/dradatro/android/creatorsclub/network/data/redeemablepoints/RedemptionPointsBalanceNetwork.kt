/*
 * Holds a points balance snapshot from the network: the available point count as an integer, with
 * all timestamps kept as raw strings.
 */
package com.dradatro.android.creatorsclub.network.data.redeemablepoints

data class RedemptionPointsBalanceNetwork(
    val aicId: String,
    val euci: String,
    val brand: String,
    val country: String,
    val pointsAvailable: Int,
    val lastTransactionId: String,
    val generatedAt: String,
    val createdAt: String,
    val createdBySystem: String,
    val updatedAt: String,
    val updatedBySystem: String,
    val version: Int
)
