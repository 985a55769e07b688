/*
 * Pairs a points-available count and a generation time with a list of transaction entries,
 * alongside euci, brand and country.
 */
package com.dradatro.android.creatorsclub.network.data.redeemablepoints

data class RedeemablePointsJournalNetwork(
    val euci: String,
    val brand: String,
    val country: String,
    val pointsAvailable: Int,
    val generatedAt: String,
    val transactions: List<RedeemablePointsTransactionNetwork>
)
