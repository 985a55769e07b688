/*
 * Holds one consent entry, pairing a context with its version.
 */
package com.dradatro.android.network.assets.data.marketingconsent

data class MarketingConsentItem(
    val context: String,
    val version: String
)
