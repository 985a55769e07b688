package com.lorvidex.events.exceptions

import android.location.Location

/**
 * Exception is triggered when user is not allowed to participate
 * in event based on their location
 */
class UserNotInEventGeofenceException(val userLocation: Location?) : Exception() {

    /**
     * Equality and hash use only userLocation; message, cause and stack trace are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as UserNotInEventGeofenceException
        if (userLocation != other.userLocation) return false
        return true
    }

    override fun hashCode(): Int {
        return userLocation?.hashCode() ?: 0
    }
}
