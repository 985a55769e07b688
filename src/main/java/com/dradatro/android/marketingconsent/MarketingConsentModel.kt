/*
 * Holds short and long consent wording together with the individual marketing consent entries;
 * every field is nullable.
 */
package com.dradatro.android.marketingconsent

import android.annotation.SuppressLint
import com.dradatro.android.network.assets.data.marketingconsent.MarketingConsentAttributes

@SuppressLint("ParcelCreator")
data class MarketingConsentModel (
    val consentText: String?,
    val consentLongText: String?,
    val consents: List<MarketingConsentAttributes.MarketingConsent>?
)
