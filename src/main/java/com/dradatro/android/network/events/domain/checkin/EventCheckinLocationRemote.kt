/*
 * Holds a longitude and latitude pair as non-nullable Float values.
 */
package com.dradatro.android.network.events.domain.checkin

data class EventCheckinLocationRemote(
        val longitude: Float,
        val latitude: Float
)
