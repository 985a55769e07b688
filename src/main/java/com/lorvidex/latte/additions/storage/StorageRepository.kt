package com.lorvidex.latte.additions.storage

/**
 * Provides an interface to load and save data for the [StorageAddition]
 */
interface StorageRepository {
    /**
     * Load the data for the given storage paths.
     */
    suspend fun load(storagePaths: ArrayList<String>): Map<String, Any>

    /**
     * Save the given data for the given storage paths.
     */
    suspend fun save(selectedData: LinkedHashMap<String, Any>)
}
