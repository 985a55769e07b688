/*
 * Wraps a list of consent decisions as Attributes; Gson maps the list to
 * covered_marketing_consents, and each element uses the field names of MarketingConsentAcceptance.
 */
package com.dradatro.android.network.users.consent.data.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.users.consent.data.domain.MarketingConsentAcceptance

@Keep
public data class MarketingConsentAcceptancesAttributes(
    @SerializedName("covered_marketing_consents") val acceptedConsents: List<MarketingConsentAcceptance>
) : Attributes()
