/*
 * Consent texts, country and options, all nullable; only country defaults to null.
 */
package com.dradatro.android.network.events.data.marketing

import com.dradatro.android.network.base.data.Attributes

data class MarketingConsentAttributes(
    val title: String?,
    val description: String?,
    val country: String? = null,
    val options: List<MarketingOptionAttributes>?
) : Attributes()
