/*
 * Picks one allocation, and optionally one of its locations, from a list according to an
 * AllocationSelectionMethod. The current time comes from LatteConfiguration.timeProvider and
 * decides which sign-up deadlines have passed; a missing deadline counts as still open. Distances
 * are measured from the given device location to each location's store coordinates.
 * nearestLocation is shared by the Earliest and Forced branches to choose a location inside an
 * already chosen allocation.
 */
package com.lorvidex.events.data

import android.location.Location
import com.lorvidex.events.extensions.toLocation
import com.lorvidex.events.model.EventAllocationModel
import com.lorvidex.events.model.EventLocationModel
import com.lorvidex.latte.config.LatteConfiguration
import java.util.Date

/**
 * Keeps list order, so the first open allocation wins rather than the soonest; a deadline equal to
 * now counts as expired.
 */
fun List<EventAllocationModel>.firstNotExpired(now: Date): EventAllocationModel? {
    return this.firstOrNull {
        val deadline = it.signUpDeadlineDate
        deadline == null || deadline.after(now)
    }
}

fun List<EventAllocationModel>.selectAllocation(
    location: Location?,
    method: AllocationSelectionMethod
): SelectedAllocation? {
    val allocations = this
    val now = LatteConfiguration.timeProvider()

    return when (method) {
        is AllocationSelectionMethod.Nearest -> {
            // Without a device location, distance cannot rank anything, so the first open
            // allocation and its first location are used.
            val params: Pair<EventAllocationModel?, EventLocationModel?> = if (location == null) {
                val allocation = allocations.firstNotExpired(now) ?: allocations.firstOrNull()
                allocation to allocation?.locations?.firstOrNull()
            } else {
                // Flattens to every allocation and location pair; allocations with null locations
                // contribute no pairs.
                val all = allocations.mapNotNull { allocation ->
                    allocation.locations?.map { loc -> SelectedAllocation(allocation, loc) }
                }.flatten()
                if (all.isEmpty()) {
                    val allocation = allocations.firstNotExpired(now) ?: allocations.firstOrNull()
                    allocation to null
                } else {
                    val notExpired = all.filter { sel ->
                        val deadline = sel.allocation.signUpDeadlineDate
                        deadline == null || deadline.after(now)
                    }
                    // Falls back to expired pairs only when every pair has expired, so an open
                    // allocation is never passed over for a closed one.
                    val pool = notExpired.ifEmpty { all }
                    val nearest = pool.minByOrNull {
                        // Locations without coordinates rank last via Float.MAX_VALUE.
                        it.location?.storeCoordinates?.toLocation()?.distanceTo(location) ?: Float.MAX_VALUE
                    }
                    // Returns straight from selectAllocation, skipping the params wrapping below.
                    return nearest
                }
            }
            params.first?.let { SelectedAllocation(it, params.second) }
        }

        is AllocationSelectionMethod.Earliest -> {
            // Example: bufferSeconds 600 gives a threshold 600000 ms after now.
            val threshold = now.time + method.bufferSeconds * 1000
            // False sorts before true, so allocations closing within the buffer come after those
            // closing later or never; ties are then ordered by deadline, with null deadlines
            // first.
            val comparator = compareBy<EventAllocationModel>(
                {
                    val deadline = it.signUpDeadlineDate
                    deadline != null && deadline.time < threshold
                },
                { it.signUpDeadlineDate }
            )
            val selected = allocations
                .filter {
                    val deadline = it.signUpDeadlineDate
                    deadline == null || deadline.after(now)
                }
                .minWithOrNull(comparator)
                ?: return null

            val nearestLocation = selected.locations?.nearestLocation(location)
            SelectedAllocation(selected, nearestLocation)
        }

        is AllocationSelectionMethod.Forced -> {
            // With only a location id, the first allocation that contains that location is chosen.
            if (method.allocationId == null && method.locationId != null) {
                allocations.asSequence()
                    .map { allocation ->
                        SelectedAllocation(
                            allocation,
                            allocation.locations?.firstOrNull { it.id == method.locationId }
                        )
                    }
                    .firstOrNull { it.location != null }
            } else {
                // Reached with both ids null or an unknown allocation id, either of which yields
                // null.
                val allocation = method.allocationId?.let { targetId ->
                    allocations.firstOrNull { it.id == targetId }
                } ?: return null
                val loc = if (method.locationId != null) {
                    allocation.locations?.firstOrNull { it.id == method.locationId }
                } else {
                    // No location id given, so the location nearest the device is chosen, or the
                    // first one when the device location is null.
                    allocation.locations?.nearestLocation(location)
                }
                SelectedAllocation(allocation, loc)
            }
        }
    }
}

fun List<EventLocationModel>.nearestLocation(location: Location?): EventLocationModel? {
    // An empty list yields null in both branches.
    if (location == null) return firstOrNull()
    return minByOrNull {
        it.storeCoordinates?.toLocation()?.distanceTo(location) ?: Float.MAX_VALUE
    }
}
