/*
 * Converts a geofence's GeoJSON polygons into rings of GeofencePointModel and computes a bounding
 * box over every point of every ring in the same pass. The center is left null.
 */
package com.lorvidex.events.mapping

import com.lorvidex.events.model.gateway.Geofence
import com.lorvidex.events.model.location.GeofenceAreaModel
import com.lorvidex.events.model.location.GeofenceBoundingBox
import com.lorvidex.events.model.location.GeofencePointModel

internal object GeofenceAreaMapper {
    fun mapGeofence(response: Geofence): GeofenceAreaModel {
        val coordinates = response.geoJSON.geometry.polygons
        // totalNorthern keeps the smallest latitude and totalSouthern the largest, while
        // totalEastern keeps the smallest longitude and totalWestern the largest. For example,
        // points (10, 20) and (12, 18) give 10, 12, 18 and 20. With no points at all, the
        // ±Double.MAX_VALUE starting values reach the box unchanged.
        var totalNorthern = Double.MAX_VALUE
        var totalSouthern = -Double.MAX_VALUE
        var totalEastern = Double.MAX_VALUE
        var totalWestern = -Double.MAX_VALUE
        // The rings must be mapped before the bounding box is built, since the box reads the
        // values the mapping lambdas update; argument order guarantees this.
        return GeofenceAreaModel(
            rings = coordinates.map { polygonPoints ->
                polygonPoints.map { point ->
                    totalNorthern = kotlin.math.min(totalNorthern, point.latitude)
                    totalSouthern = kotlin.math.max(totalSouthern, point.latitude)
                    totalEastern = kotlin.math.min(totalEastern, point.longitude)
                    totalWestern = kotlin.math.max(totalWestern, point.longitude)
                    GeofencePointModel(point.latitude, point.longitude)
                }
            },
            boundingBox = GeofenceBoundingBox(totalNorthern, totalSouthern, totalEastern, totalWestern),
            center = null
        )
    }
}
