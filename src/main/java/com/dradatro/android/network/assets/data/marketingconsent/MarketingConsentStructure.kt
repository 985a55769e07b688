/*
 * Maps the server's marketing consent answer into a MarketingConsent domain object. It copies the
 * short and long localized texts and turns each consent entry into a MarketingConsentItem.
 */
package com.dradatro.android.network.assets.data.marketingconsent

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Meta

/**
 * The server's answer of the marketing consent text: one resource with MarketingConsentAttributes.
 */
class MarketingConsentStructure : CommunicationStructure<MarketingConsentAttributes, Attributes, Meta, CommunicationError>()

fun MarketingConsentStructure.toDomainObject(): MarketingConsent {
    /**
     * Only the first resource is read; if data is empty, first() throws NoSuchElementException
     * instead of returning a default.
     */
    val attributes = data.first().attributes
    return MarketingConsent(
        consentText = attributes.localizedText,
        consentLongText = attributes.localizedTextLong,
        consents = attributes.consents.map {
            MarketingConsentItem(
                context = it.context,
                version = it.version
            )
        }
    )
}
