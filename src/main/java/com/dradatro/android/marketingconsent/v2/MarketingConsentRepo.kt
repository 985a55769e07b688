package com.dradatro.android.marketingconsent.v2

import com.dradatro.android.network.users.consent.RtNetworkConsents
import com.dradatro.android.network.users.consent.data.domain.v2.ConsentDefinition
import com.dradatro.android.network.users.consent.data.domain.v2.MarketingConsentAcceptance

/**
 * The marketing consents (v2) of the consent service: the definitions offered for a country and
 * the user's answers to them.
 */
class MarketingConsentRepo {

    suspend fun fetchConsentDefinitions(countryCode: String, appLanguage: String): List<ConsentDefinition> =
        RtNetworkConsents.getConsentDefinitionsV2(countryCode, appLanguage)

    suspend fun uploadConsentAcceptances(userGuid: String, consentAcceptances: List<MarketingConsentAcceptance>) =
        RtNetworkConsents.updateConsentV2(userGuid, consentAcceptances)
}
