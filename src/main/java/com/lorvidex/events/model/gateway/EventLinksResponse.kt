/*
 * Holds the links of an event as read from JSON: only self is required, the other nine may be
 * absent, and gallery is the single list-valued entry.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON key share fills the property shareUrl.
 */
@JsonClass(generateAdapter = true)
data class EventLinksResponse(
    @Json(name = "self") val self: EventLink,
    @Json(name = "img") val img: EventLink?,
    @Json(name = "share") val shareUrl: EventLink?,
    @Json(name = "generalTemplate") val generalTemplate: EventLink?,
    @Json(name = "eligibilityGeofence") val eligibilityGeofence: EventLink?,
    @Json(name = "gallery") val gallery: List<EventLink>?,
    @Json(name = "voucher") val voucher: EventLink?,
    @Json(name = "termsAndConditions") val termsAndConditions: EventLink?,
    @Json(name = "privacyPolicy") val privacyPolicy: EventLink?,
    @Json(name = "communityEvents") val communityEvents: EventLink?
)
