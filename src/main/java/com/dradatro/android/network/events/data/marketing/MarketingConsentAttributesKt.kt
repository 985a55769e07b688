@file:JvmName("MarketingConsentAttributesKt")

package com.dradatro.android.network.events.data.marketing

import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.events.domain.marketing.MarketingConsentRemote
import com.dradatro.android.network.events.domain.marketing.MarketingOptionRemote

/**
 * imageUrl (the consent image) comes from the parameter. A null title or
 * description becomes "", and null options become an empty list.
 */
fun Resource<MarketingConsentAttributes>.toDomainObject(imageUrl: String?): MarketingConsentRemote {
    return MarketingConsentRemote(
        id = id,
        title = attributes.title ?: "",
        description = attributes.description ?: "",
        imageUrl = imageUrl,
        options = attributes.options?.map {
            // Every option starts unselected, whatever the server sent.
            MarketingOptionRemote(
                label = it.label,
                checked = false
            )
        } ?: emptyList()
    )
}
