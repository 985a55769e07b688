package com.lorvidex.latte.additions.storage

import com.lorvidex.latte.config.LatteConfiguration
import com.lorvidex.latte.models.LatteModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * For any storage path needed in the storage of this model but not already in Memory store,
 * invoke a load from the StorageRepository and add the loaded data to the Latte Memory Store
 */
internal object StoragePageLoadInterceptor {

    suspend fun intercept(model: LatteModel): LatteModel = withContext(Dispatchers.Main) {
        // A path counts as loaded if any stored key equals it or lies under it, so "user" is
        // skipped once "user.name" exists.
        val currentStorageKeys = StorageMemoryStore.snapshot().keys

        // Check for storage paths in the model we need to load and were not previously loaded
        val storagesNeeded = model.storages.filterTo(ArrayList()) { path ->
            currentStorageKeys.none { key -> key == path || key.startsWith("$path.") }
        }

        // Returning here means no repository is required when nothing is missing.
        if (storagesNeeded.isEmpty()) return@withContext model

        val storageRepository = LatteConfiguration.storageRepository ?: error("To use Latte Storage in your project, you must set up LatteConfiguration.storageRepository")
        // Only the missing paths are requested.
        val loadedData = storageRepository.load(storagesNeeded)

        if (loadedData.isEmpty().not()) {
            withContext(Dispatchers.Main) {
                loadedData.forEach { (key, value) ->
                    StorageMemoryStore.putValue(key, value)
                }
            }
        }

        // The model is returned unchanged; loaded data reaches bindings through the store.
        model
    }
}
