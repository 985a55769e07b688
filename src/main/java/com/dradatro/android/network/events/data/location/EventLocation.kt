/*
 * Holds a required float longitude and latitude plus an optional name, description and url.
 */
package com.dradatro.android.network.events.data.location

data class EventLocation(
        val longitude: Float,
        val latitude: Float,
        val name: String?,
        val description: String?,
        val url: String?
)
