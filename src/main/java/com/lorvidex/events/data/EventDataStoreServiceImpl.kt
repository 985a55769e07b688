/*
 * Hands out one EventDataStore per event id and keeps created stores in the inherited stores
 * cache. Each getDataStore call stamps the cached entry's access time, then builds fresh load
 * requests that are used only when nothing is cached. getEventModels reads the current data of
 * every cached store.
 */
package com.lorvidex.events.data

import android.app.Application
import com.lorvidex.events.model.EventModel
import com.lorvidex.events.utils.redux.BaseDataStoreService
import com.lorvidex.events.utils.redux.DataStoreSupportFactoryImpl

class EventDataStoreServiceImpl(
    application: Application,
    preferences: EventPreferences,
    private val eventsService: Lazy<EventsService>,
    private val geofenceService: Lazy<GeofenceService>,
    private val eventsRepository: Lazy<EventsRepository>,
    private val  dataFormatter: EventDataFormatter,
    private val locationManager: EventLocationManager,
    private val accountRefresher: AccountRefresher
) :
    BaseDataStoreService<Long, EventDataStore>(application),
    EventDataStoreService {

    /**
     * Synchronized to avoid concurrent invocations of getDataStore
     */
    @Synchronized
    override fun getDataStore(eventId: Long): EventDataStore {
        // look up the cached store and mark it as recently accessed
        val cachedStore = synchronized(stores) {
            // Runs under the stores lock, which getEventModels also takes; an id with no entry
            // leaves nothing to stamp and yields null.
            stores.entries[eventId]?.lastModifiedMilliseconds = System.currentTimeMillis()
            stores.entries[eventId]?.data
        }
        var eventDataStore = cachedStore
        // These objects are built on every call and discarded when a cached store is returned.
        val eventCacheInfo = EventCacheInfo()

        val loadRequest: EventLoadRequest =
            EventLoadRequest(
                    eventId = eventId,
                    cacheInfo = eventCacheInfo,
                    eventsService = eventsService,
                    geofenceService = geofenceService,
                    dataFormatter = dataFormatter,
                    eventLocationManager = locationManager,
                    accountRefresher = accountRefresher,
            )

        val loadRequestVoucher: EventVoucherLoadRequest =
            EventVoucherLoadRequest(
                eventId = eventId,
                eventsService = eventsService
            )

        // The event id is passed as the allocation id.
        val allocationLoadRequest: EventAllocationLoadRequest =
            EventAllocationLoadRequest(
                allocationId = eventId,
                geofenceService = geofenceService
            )

        val factory = DataStoreSupportFactoryImpl()

        // initialize the data store when there is no cached instance
        if (eventDataStore == null) {
            // The method-level lock keeps two getDataStore callers from both seeing null here and
            // creating two stores for one id.
            eventDataStore = EventDataStore(eventCacheInfo, factory, loadRequest, loadRequestVoucher, allocationLoadRequest)
            // save to the cache of stores
            stores.put(eventId, eventDataStore)
        }
        return eventDataStore
    }

    fun getEventModels(): ArrayList<EventModel> {
        // Entries are copied under the lock and mapped outside it; stores whose data is null are
        // skipped, and an empty cache gives an empty list.
        return ArrayList(
            synchronized(stores) { stores.entries.toMap() }.values
                .map { it.data }
                .mapNotNull { dataStore -> dataStore.data }
        )
    }
}
