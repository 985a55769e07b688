/*
 * Looks up the included marketing consent resource that an event references through
 * "marketing_consent", and the url of the image it references through "marketing_consent_image".
 */
package com.dradatro.android.network.events.data.relationships

import com.dradatro.android.network.base.Utils
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.events.data.EventStructure
import com.dradatro.android.network.events.data.event.EventAttributes
import com.dradatro.android.network.events.data.image.ImageAttributes
import com.dradatro.android.network.events.data.marketing.MarketingConsentAttributes

/**
 * Returns null when no included marketing_consent resource is found for the event.
 */
fun EventStructure.getMarketingConsent(resource: Resource<EventAttributes>)
  : Resource<MarketingConsentAttributes>? =
  Utils.getIncludedResource<MarketingConsentAttributes>(this, "marketing_consent", resource) as? Resource<MarketingConsentAttributes>

/**
 * Unlike the banner and badge lookups, this gives null rather than an empty string when the image
 * or its url is missing.
 */
fun EventStructure.getMarketingConsentImageUrl(resource: Resource<EventAttributes>): String? =
  Utils.getIncludedResource<ImageAttributes>(this, "marketing_consent_image", resource)?.attributes?.url
