/*
 * Holds an event location's coordinates and name, with an optional description and url.
 */
package com.dradatro.android.network.events.domain.location

data class EventLocationRemote(
        val longitude: Float,
        val latitude: Float,
        val name: String,
        val description: String?,
        val url: String?)
