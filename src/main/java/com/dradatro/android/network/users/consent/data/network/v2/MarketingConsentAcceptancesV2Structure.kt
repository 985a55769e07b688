package com.dradatro.android.network.users.consent.data.network.v2

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Meta
import com.dradatro.android.network.users.consent.data.domain.v2.ConsentType
import com.dradatro.android.network.users.consent.data.domain.v2.MarketingConsentAcceptance

/**
 * Attributes of a "consent" resource (its id is the consent definition's): what the consent is
 * about and whether the user accepted it.
 */
class MarketingConsentAcceptancesV2Attributes(
    var consent: String? = null,
    var accepted: Boolean? = null
) : Attributes()

class MarketingConsentAcceptancesV2Structure :
    CommunicationStructure<MarketingConsentAcceptancesV2Attributes, Attributes, Meta, CommunicationError>()

/**
 * The consents of the answer; resources of other types are left out, a missing accepted counts as
 * not accepted.
 */
fun MarketingConsentAcceptancesV2Structure.toMarketingConsentAcceptances(): List<MarketingConsentAcceptance> =
    data.orEmpty()
        .filter { it.type == "consent" }
        .map {
            MarketingConsentAcceptance(
                id = it.id,
                type = ConsentType.fromValue(it.attributes?.consent),
                accepted = it.attributes?.accepted ?: false
            )
        }
