package com.dradatro.android.network.users.data.consent

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Meta

/**
 * A marketing consent of the user ("marketing_consent"), sent as a single resource.
 */
internal class MarketingConsentStructure :
    CommunicationStructure<MarketingConsentAttributes, Attributes, Meta, CommunicationError>(false)

/**
 * The consents that the user accepted ("marketing_consent_acceptance"), sent as a single resource.
 */
internal class MarketingConsentAcceptancesStructure :
    CommunicationStructure<MarketingConsentAcceptancesAttributes, Attributes, Meta, CommunicationError>(false)
