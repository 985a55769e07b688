package com.lorvidex.events.extensions

import android.location.Location
import com.lorvidex.events.model.location.GeofencePointModel

/** Transform coordinate values embedded in the geofence to a location object */
fun GeofencePointModel.toLocation(): Location {
    // No provider name is given; only latitude and longitude are set.
    return Location("").also {
        it.latitude = this.latitude
        it.longitude = this.longitude
    }
}
