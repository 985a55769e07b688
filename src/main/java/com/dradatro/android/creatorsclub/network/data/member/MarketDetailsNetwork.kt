/*
 * Holds a market's program details, with every field, including the launch date, a non-null
 * String.
 */
package com.dradatro.android.creatorsclub.network.data.member

data class MarketDetailsNetwork(
        val country: String,
        val brand: String,
        val status: String,
        val description: String,
        val launchDate: String,
        val programType: String,
        val programName: String
)
