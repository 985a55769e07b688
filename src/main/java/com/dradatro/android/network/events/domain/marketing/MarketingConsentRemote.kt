/*
 * Holds a marketing consent prompt: id, title, description, an optional image and its list of
 * options.
 */
package com.dradatro.android.network.events.domain.marketing

data class MarketingConsentRemote(
        val id: String,
        val title: String,
        val description: String,
        val imageUrl: String?,
        val options: List<MarketingOptionRemote>)
