/*
 * Serves list contents for repeaters whose source is the events group, and repeaters with the same
 * argument and properties share one request and one reload loop. The first call for a pair starts
 * a loop in the view model scope. The loop builds a flow with flowFactory, collects it into the
 * request's list state and starts again whenever loadingEvents emits. Each repeater with an id or
 * argument adds a status binding, which is registered with the binding provider and found again
 * through observeBinding. Status updates reach every binding of a request and set the shared
 * loading child.
 */
package com.lorvidex.latte.repeater

import android.net.Uri
import com.lorvidex.latte.additions.LoadingAggregator
import com.lorvidex.latte.bindings.LatteBindingsProviderModule
import com.lorvidex.latte.bindings.LoadingStatus
import com.lorvidex.latte.bindings.MutableStatusBinding
import com.lorvidex.latte.bindings.providers.AggregateLatteBindingProvider
import com.lorvidex.latte.extensions.launchAndCollectInto
import com.lorvidex.latte.models.LatteRepeaterModel
import com.lorvidex.latte.repeater.providers.LatteListProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class InstancedListProviderHelper<S : MutableStatusBinding>(
    private val viewModelScope: CoroutineScope,
    private val bindingProvider: AggregateLatteBindingProvider,
    private val bindingFactory: (id: String, previous: S?) -> S,
    aggregator: LoadingAggregator?,
    private val flowFactory: (LatteRepeaterModel, updateRequestStatus: ((S) -> Unit) -> Unit, extendsPageReloading: Boolean) -> Flow<List<ListItemData>>,
) : LatteListProvider, LatteBindingsProviderModule {
    private val eventsGroupId = "events.group"
    /**
     * Keyed by the argument and properties pair, so two repeaters with equal pairs get the same
     * ActiveRequest and never start a second loop.
     */
    private val activeRequests = hashMapOf<ArgumentProperties, ActiveRequest>()
    /**
     * With one extra slot and DROP_LATEST, emitting never suspends; an event that arrives while
     * the slot is still full is discarded.
     */
    private val loadingEvents = MutableSharedFlow<Boolean>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST,
    )
    /**
     * Locks on the aggregator while adding one child to its children; stays null when no
     * aggregator is given.
     */
    private val loadingChild = aggregator?.run {
        synchronized(this) {
            Child().also { children += it }
        }
    }

    override fun refresh(repeaterId: String) {
    }

    private val bindingsById = hashMapOf<String, S>()

    override fun provideListWithAutoBindings(repeater: LatteRepeaterModel): Flow<List<ListItemData>>? {
        val source = repeater.source
        if (source == eventsGroupId) {
            val argumentProperties = ArgumentProperties(repeater.argument, repeater.properties)
            val request = activeRequests[argumentProperties] ?: run {
                val activeRequest = ActiveRequest(repeater)
                viewModelScope.launch {
                    // Carries the value of the last loading event into the next flowFactory call.
                    var extendsPageReloading = false
                    while (isActive) {
                        // new scope created every repeater content reloading
                        val cancellationScope = viewModelScope.launch reload@{
                            val flow = flowFactory(
                                activeRequest.repeaterModel,
                                activeRequest::updateStatus,
                                extendsPageReloading,
                            ).also {
                                // reset the reload flag once it has been passed on
                                extendsPageReloading = false
                            }
                            // Collection runs inside the reload scope, so cancelling that scope
                            // also stops the list from updating.
                            flow.launchAndCollectInto(activeRequest.listState, this)

                            launch {
                                loadingEvents.collect {
                                    extendsPageReloading = it
                                    // cancel the current load on every loading event so the loop starts a new one
                                    this@reload.cancel()
                                }
                            }
                        }
                        // The reload job ends only when it is cancelled, because the loadingEvents
                        // collector never completes; after that the loop builds a fresh flow.
                        cancellationScope.join()
                    }
                }

                activeRequests[argumentProperties] = activeRequest
                activeRequest
            }

            // Falls back to the argument text; a repeater with neither value still gets the list
            // but adds no status binding.
            val listBindingPrefix = repeater.id ?: repeater.argument?.toString()
            if (listBindingPrefix != null) {
                val statusBindings = request.statusBindings
                val lastStatus = statusBindings.lastOrNull()
                // The request's most recent binding is handed to the factory, so it can build the
                // new binding from it.
                val newStatus = bindingFactory(listBindingPrefix, lastStatus)
                // Prevents a duplicate when the same prefix is requested again, for example when a
                // repeater asks for its list a second time.
                if (statusBindings.none { it.prefix == newStatus.prefix }) {
                    bindingsById[newStatus.prefix] = newStatus
                    statusBindings += newStatus
                    request.bindingKeys += listBindingPrefix
                    bindingProvider.addModule(this, newStatus.prefix)
                }
            }

            // The state starts as null, so subscribers receive nothing until the first list is
            // collected.
            return request.listState.filterNotNull()
        } else {
            return null
        }
    }

    private inner class ActiveRequest(val repeaterModel: LatteRepeaterModel) {
        val statusBindings = arrayListOf<S>()
        val bindingKeys = arrayListOf<String>()

        val listState = MutableStateFlow<List<ListItemData>?>(null)

        /**
         * Applies the update to every binding of this request, then reports loading while any
         * request that extends page reloading has a binding in Progress.
         */
        fun updateStatus(update: S.() -> Unit) {
            for (status in statusBindings) {
                status.update()
            }

            loadingChild?.setLoading(
                activeRequests.values.any { request ->
                    request.repeaterModel.extendsPageReloading &&
                        request.statusBindings.any { state ->
                            state.statusFlow.value == LoadingStatus.Progress
                        }
                }
            )
        }
    }

    override suspend fun updateBinding(
        binding: String,
        value: Any?,
    ): Boolean {
        // Always returns false, so no value can be written to these bindings through this module.
        return false
    }

    override fun observeBinding(binding: String): Flow<Any?>? {
        // Uses the first binding that answers the name and returns null when none does.
        return bindingsById.values.firstNotNullOfOrNull { it.getValue(binding) }
    }

    override fun isAvailable(): Boolean {
        return false
    }

    private data class ArgumentProperties(
        val argument: Uri?,
        val properties: Map<String, Any?>,
    )
}
