/*
 * Pairs an option label with a checked flag that can still change after creation.
 */
package com.dradatro.android.network.events.domain.marketing

data class MarketingOptionRemote(
        val label: String,
        var checked: Boolean
)
