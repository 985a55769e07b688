/*
 * Serves each StorageMemoryStore entry as a binding and handles UploadAction by saving the
 * matching entries to the configured StorageRepository. On construction it registers a weakly held
 * listener, so every new store key is added as a module path with the aggregate provider on the
 * dispatcher. observeBinding checks the upload status bindings first and then the store's flows,
 * while updateBinding writes straight to the store. Each upload marks its prefixes' status
 * bindings as Progress, saves a filtered snapshot, then sets them to Idle or Error.
 */
package com.lorvidex.latte.additions.storage

import android.app.Application
import com.lorvidex.latte.actions.LatteAction
import com.lorvidex.latte.actions.common.ActionHandlingResult
import com.lorvidex.latte.additions.registration.LatteAdditionRegistration
import com.lorvidex.latte.bindings.LatteBindingsProviderModule
import com.lorvidex.latte.bindings.LoadingStatus
import com.lorvidex.latte.bindings.MutableStatusBinding
import com.lorvidex.latte.bindings.providers.AggregateLatteBindingProvider
import com.lorvidex.latte.config.LatteConfiguration
import com.lorvidex.latte.config.LatteLog
import com.dradatro.android.results.lite.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import java.lang.ref.WeakReference

/**
 * Storage addition serves the values of the StorageMemoryStore as latte bindings and uploads them on request.
 * On application layer, a StorageRepository has to be set in LatteConfiguration, to load and save data from/to it
 */
internal class StorageAddition(private val context: Application,
                               private val aggregateLatteBindingProvider: AggregateLatteBindingProvider,
                               private val coroutineScope: CoroutineScope,
) : LatteBindingsProviderModule {

    /**
     * Keyed by upload prefix without a trailing dot. The stored binding's path adds the dot, so
     * one status binding per prefix is reused across uploads.
     */
    private val statusBindings = hashMapOf<String, MutableStatusBinding>()
    private val dispatcher: CoroutineDispatcher = com.lorvidex.latte.util.dispatcher
    override fun isAvailable(): Boolean = true

    // Held as a property so the weak reference kept by StorageMemoryStore stays reachable
    private val newStorageEntryListener: (String) -> Unit = { key ->
        coroutineScope.launch(dispatcher) { aggregateLatteBindingProvider.addModule(this@StorageAddition, key) }
    }

    init {
        // The store keeps only a weak reference. The property keeps the listener alive as long as
        // this addition, and putValue prunes cleared references.
        StorageMemoryStore.newEntryListeners.add(WeakReference(newStorageEntryListener))
    }

    override fun observeBinding(binding: String): Flow<Any?>? {
        // A status binding that answers the name wins over a store value of the same name. The
        // result is null if neither knows the binding.
        return statusBindings.values.firstNotNullOfOrNull { it.getValue(binding) } ?: StorageMemoryStore.flows[binding]
    }

    override suspend fun updateBinding(binding: String, value: Any?): Boolean {
        // A key the store has not seen yet fires the new-entry listener, which adds it as a module
        // path.
        StorageMemoryStore.putValue(binding, value)
        return true
    }

    private suspend fun handleAction(action: UploadAction): ActionHandlingResult = withContext(dispatcher) {
        // The list follows the order of action.prefix, so the status updates below reach every
        // prefix in that order.
        val bindings = action.prefix.map {binding ->
            statusBindings[binding] ?: run {
                val bindingPath = "$binding."
                val bindingStatus = MutableStatusBinding(bindingPath)
                statusBindings[binding] = bindingStatus
                aggregateLatteBindingProvider.addModule(this@StorageAddition, bindingPath)
                bindingStatus
            }
        }

        return@withContext try {
            bindings.forEach {
                it.setStatus(LoadingStatus.Progress)
            }

            val map = StorageMemoryStore.snapshot()

            val selectedData = LinkedHashMap<String, Any>().apply {
                map.forEach { (key, value) ->
                    if (value != null && action.prefix.any { key.startsWith(it) }) {
                        put(key, value)
                    }
                }
            }

            // A missing repository throws inside the try, so the upload ends as FAILED with an
            // Error status rather than crashing.
            val repository = LatteConfiguration.storageRepository ?: error("To use Latte Storage in your project, you must set up LatteConfiguration.storageRepository")
            repository.save(selectedData)

            bindings.forEach {
                it.setStatus(LoadingStatus.Idle)
            }
            ActionHandlingResult.SUCCESS
        } catch (exception: CancellationException) {
            bindings.forEach { it.setStatus(LoadingStatus.Idle) }
            throw exception
        } catch (exception: Exception) {
            LatteLog.logError("Storage upload error", exception)

            // The generic string is used only when errorParser returns null for this exception.
            val errorMessage = LatteConfiguration.errorParser(exception) ?:
                            context.getString(R.string.error_generic)

            val errorStatus = LoadingStatus.Error(errorMessage)
            bindings.forEach {
                it.setStatus(errorStatus)
            }
            ActionHandlingResult.FAILED
        }
    }

    companion object {

        /**
         * The unchecked cast stores the member handler under the generic receiver-and-action
         * signature the registration expects.
         */
        @Suppress("UNCHECKED_CAST")
        internal fun register(registration: LatteAdditionRegistration<StorageAddition>) {
            registration.actionHandlers.add(
                UploadAction::class.java to
                    (StorageAddition::handleAction as suspend Any.(action: LatteAction) -> ActionHandlingResult)
            )
            require(LatteBindingsProviderModule::class.java.isAssignableFrom(registration.type)) {
                "${registration.type} cannot handle bindings because it does not extend LatteBindingsProviderModule"
            }
            registration.bindingPrefixes.add("*")
        }
    }
}
