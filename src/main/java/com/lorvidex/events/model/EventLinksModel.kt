/*
 * Groups an event's nullable link strings, such as share, image, terms, privacy and geofence URLs.
 */
package com.lorvidex.events.model

data class EventLinksModel(
    val self: String?,
    val shareUrl: String?,
    val templateUrl: String?,
    val eligibilityGeofence: String?,
    val image: String?,
    val termsAndConditionsUrl: String?,
    val privacyPolicyUrl: String?,
    val communityEvents: String?
)
