/*
 * Resolves the banner and badge image URLs for an event from the included images that its "banner"
 * and "badge" relationships point to. Each returns an empty string, never null, when the image or
 * its url is missing.
 */
package com.dradatro.android.network.events.data.relationships

import com.dradatro.android.network.base.Utils
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.events.data.EventStructure
import com.dradatro.android.network.events.data.event.EventAttributes
import com.dradatro.android.network.events.data.image.ImageAttributes

fun EventStructure.getBannerImageUrl(resource: Resource<EventAttributes>): String =
  Utils.getIncludedResource<ImageAttributes>(this, "banner", resource)
    ?.attributes?.url
    ?: ""

fun EventStructure.getBadgeImageUrl(resource: Resource<EventAttributes>): String =
  Utils.getIncludedResource<ImageAttributes>(this, "badge", resource)
    ?.attributes?.url
    ?: ""
