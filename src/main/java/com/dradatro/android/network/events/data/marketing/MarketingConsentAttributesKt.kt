@file:JvmName("MarketingConsentAttributesKt")

package com.dradatro.android.network.events.data.marketing

import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.events.domain.marketing.MarketingConsentRemote
import com.dradatro.android.network.events.domain.marketing.MarketingOptionRemote

/**
 * country comes from the parameter; attributes.country is never read here. A null title or
 * description becomes "", and null options become an empty list.
 */
fun Resource<MarketingConsentAttributes>.toDomainObject(country: String?): MarketingConsentRemote {
    return MarketingConsentRemote(
        id = id,
        title = attributes.title ?: "",
        description = attributes.description ?: "",
        country = country,
        options = attributes.options?.map {
            // Every option starts unselected, whatever the server sent.
            MarketingOptionRemote(
                label = it.label,
                isSelected = false
            )
        } ?: emptyList()
    )
}
