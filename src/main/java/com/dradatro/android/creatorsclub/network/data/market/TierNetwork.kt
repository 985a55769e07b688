/*
 * Holds one tier's id, text, status, validity, and its low and high boundaries.
 */
package com.dradatro.android.creatorsclub.network.data.market

data class TierNetwork(
        val tierId: Int,
        val name: String,
        val description: String,
        val boundaryHigh: Int,
        val boundaryLow: Int,
        val status: String,
        val validity: Int
)
