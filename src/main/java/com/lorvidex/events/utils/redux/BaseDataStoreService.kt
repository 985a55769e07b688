package com.lorvidex.events.utils.redux

import android.app.Application

/**
 * Base class for the service classes
 *
 * @param [TKeyType] store id unique key
 * @param [TStoreType] type of store
 *
 * @constructor Creates a base service class
 *
 * @param [application] Application instance
 */
@Suppress("EXPERIMENTAL_API_USAGE", "BlockingMethodInNonBlockingContext")
abstract class BaseDataStoreService<TKeyType : Any, TStoreType>(
    application: Application
) where TStoreType : DataStore<*, *>, TStoreType : BaseDataStoreService.ActiveCacheEntry {

    private val context = application.applicationContext as Application

    /**
     * Cache of active [TStoreType], only keep so many [TStoreType] alive at a time
     */
    internal val stores = object : ActiveEntryCache<TKeyType, TStoreType>() {
        // Only entries removed for capacity are evicted. A store replaced under the same key is
        // not.
        override fun onEvicted(shouldEvict: Boolean, entry: TStoreType, replaced: TStoreType?) {
            if (shouldEvict) {
                entry.evict()
            }
        }
    }

    /**
     * While isActive is true, the cache never evicts the entry, whatever its age.
     */
    interface ActiveCacheEntry {
        val isActive: Boolean
    }
}
