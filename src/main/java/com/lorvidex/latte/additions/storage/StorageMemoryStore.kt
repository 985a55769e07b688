package com.lorvidex.latte.additions.storage

import kotlinx.coroutines.flow.MutableStateFlow
import java.lang.ref.WeakReference

/**
 * StorageMemoryStore is the central place where the storage data is kept.
 * The StorageAddition observes this store and serves the values as latte bindings.
 * Every value is kept in its own StateFlow.
 */
object StorageMemoryStore {

    internal val flows = hashMapOf<String, MutableStateFlow<Any?>>()
    internal val newEntryListeners = arrayListOf<WeakReference<(String) -> Unit>>()

    /**
     * Copies the current values, so callers can iterate while flows keep changing.
     */
    internal fun snapshot(): LinkedHashMap<String, Any?> = flows.mapValuesTo(LinkedHashMap(flows.size)) { it.value.value }

    fun putValue(path: String, value: Any?) {
        // Listeners fire only when a key is created, never on updates to an existing key.
        flows[path]?.apply {
            this.value = value
        } ?: run {
            flows[path] = MutableStateFlow(value)
            val listenersIterator = newEntryListeners.iterator()
            while (listenersIterator.hasNext()) {
                val listenerRef = listenersIterator.next()
                val listener = listenerRef.get()
                // Cleared references are pruned while notifying.
                if (listener == null) {
                    listenersIterator.remove()
                } else {
                    listener(path)
                }
            }
        }
    }
}
