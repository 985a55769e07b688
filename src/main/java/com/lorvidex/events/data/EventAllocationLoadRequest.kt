/*
 * Acts as a store middleware that turns a geofence load action into a background fetch. attach
 * must run first, since the middleware reads the lateinit store and scope. The fetch dispatches
 * its result or an error state back to the store.
 */
package com.lorvidex.events.data

import com.lorvidex.events.mapping.GeofenceAreaMapper
import com.lorvidex.events.utils.EventDataState
import com.lorvidex.events.utils.EventSingleUseValue
import com.lorvidex.events.utils.EventsLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class EventAllocationLoadRequest (
    private val allocationId: Long,
    private val geofenceService: Lazy<GeofenceService>
) {
    private lateinit var dataStore: EventDataStore
    private lateinit var scope: CoroutineScope
    /**
     * Maps an allocation id to whether a fetch is running; guarded by this object's lock, which
     * the synchronized setter shares.
     */
    private val geofenceLoadStates = mutableMapOf<Long, Boolean>()

    fun attach(store: EventDataStore, scope: CoroutineScope) {
        this.dataStore = store
        this.scope = scope
    }

    @Synchronized
    fun setGeofenceLoadState(allocationId: Long, loaded: Boolean) {
        this.geofenceLoadStates[allocationId] = loaded
    }

    val middlewares: List<(EventAction) -> EventAction> = listOf(::middlewareLoadGeoFence)

    private fun middlewareLoadGeoFence(action: EventAction): EventAction {
        if (action is EventAction.LoadAllocationGeoFence) {
            // Checked and marked in one step, so that a repeat action seen after this point is not
            // fetched twice.
            val isAlreadyInProgress = synchronized(this) {
                // A missing entry counts as idle: for a first action with id 7 the lookup gives
                // null, so running is false.
                val running = geofenceLoadStates[action.allocationId] == true
                geofenceLoadStates[action.allocationId] = true
                running
            }

            if (!isAlreadyInProgress) {
                scope.launch {
                    try {
                        val geofence = geofenceService.value.getGeofence(action.link)
                        val geofenceAreaModel = GeofenceAreaMapper.mapGeofence(geofence)
                        dataStore.dispatch(EventAction.UpdateAllocationGeofenceFromNetwork(action.allocationId, geofenceAreaModel))
                    } catch (e: Exception) {
                        // Cancellation is rethrown so it is not reported as a load error; finally
                        // still clears the flag.
                        if (e is CancellationException) throw e
                        EventsLog.logError("Failed to load geofence on event (id=%d) for allocation (id=%d)", e, allocationId, action.allocationId)
                        dataStore.dispatch(EventAction.DataStateChanged(EventDataState.ErrorState(EventSingleUseValue(e))))
                    } finally {
                        setGeofenceLoadState(action.allocationId, false)
                    }
                }
                // The action is replaced by a loading state; a duplicate seen while a fetch runs
                // is passed on unchanged.
                return EventAction.DataStateChanged(state = EventDataState.LoadingAdditionalData)
            }
        }
        return action
    }
}
