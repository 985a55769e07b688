/*
 * Contract for getting the data store that belongs to an event id.
 */
package com.lorvidex.events.data

interface EventDataStoreService {
    fun getDataStore(eventId: Long): EventDataStore
}
