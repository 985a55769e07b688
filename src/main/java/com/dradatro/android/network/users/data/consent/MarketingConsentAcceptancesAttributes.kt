/*
 * Wraps a list of marketing consent acceptances as Attributes; for Gson the list uses the JSON key
 * covered_marketing_consents rather than the field name.
 */
package com.dradatro.android.network.users.data.consent

import com.google.gson.annotations.SerializedName
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.users.data.consent.domain.MarketingConsentAcceptance

internal data class MarketingConsentAcceptancesAttributes(
    @SerializedName("covered_marketing_consents")
    val acceptedConsents: List<MarketingConsentAcceptance>
) : Attributes()
