/*
 * Holds an offer's availability window.
 */
package com.dradatro.android.creatorsclub.network.data.offers

/**
 * from and to are kept as unparsed strings.
 */
data class ClaimOfferNetworkAvailableDateModel(val from: String, val to: String)
