/*
 * Orders event locations by straight-line distance from a fixed Location, in ascending order. A
 * location without coordinates counts as Float.MAX_VALUE, so it sorts after every located one. As
 * a side effect, each comparison lowers the shared FloatRef to the smallest distance seen, so
 * after a sort the caller can read the nearest distance.
 */
package com.lorvidex.events.mapping

import android.location.Location
import com.lorvidex.events.extensions.toLocation
import com.lorvidex.events.model.EventLocationModel
import kotlin.jvm.internal.Ref
import java.util.Comparator

/**
 * floatRef is only ever lowered, never raised, so the value it holds before sorting is the upper
 * bound of what it can report.
 */
internal class EventMapperSortedByNearestLocationComparator<T>(
    private val floatRef: Ref.FloatRef,
    private val location: Location
) : Comparator<EventLocationModel> {
    override fun compare(eventEventLocationModel1: EventLocationModel, eventEventLocationModel2: EventLocationModel): Int {
        val distance1 = eventEventLocationModel1.storeCoordinates?.let { coordinates ->
            location.distanceTo(coordinates.toLocation())
        } ?: Float.MAX_VALUE
        if (distance1 < floatRef.element) {
            floatRef.element = distance1
        }
        val distance2 = eventEventLocationModel2.storeCoordinates?.let { coordinates ->
            location.distanceTo(coordinates.toLocation())
        } ?: Float.MAX_VALUE
        if (distance2 < floatRef.element) {
            floatRef.element = distance2
        }
        // Equal distances compare as 0, and any two locations without coordinates tie with each
        // other.
        return compareValues(distance1, distance2)
    }
}
