/*
 * Holds one engagement entry, whose points value is optional and defaults to null.
 */
package com.dradatro.android.creatorsclub.network.data.market

data class MarketEngagementNetwork(
        val engagementId: Int,
        val type: String,
        val status: String,
        val points: Float? = null
)
