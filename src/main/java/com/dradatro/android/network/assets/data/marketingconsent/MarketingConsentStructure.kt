package com.dradatro.android.network.assets.data.marketingconsent

fun MarketingConsentStructure.toDomainObject(): MarketingConsent {
    // Only the first data entry is read; an empty data list makes first() throw.
    val attributes = data.first().attributes
    return MarketingConsent(
        localizedText = attributes.localizedText,
        localizedTextLong = attributes.localizedTextLong,
        consents = attributes.consents.map {
            MarketingConsentItem(
                context = it.context,
                version = it.version
            )
        }
    )
}
