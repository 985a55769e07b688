/*
 * Holds one required favorite flag, sent as a one-key JSON object
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventUpdateRequest(val favorite: Boolean)
