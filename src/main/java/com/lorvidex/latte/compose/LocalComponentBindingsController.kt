/*
 * Exposes a fixed set of component-local binding values as replayed flows, one MutableSharedFlow
 * per key. emitToBinding pushes values in by bare key, and observeBinding hands them out by
 * matching only the last dot-separated segment of a binding path. updateBinding always returns
 * false, so the values cannot be written through the bindings provider. When a component id is
 * given, a coroutine in the supplied scope registers every key's flow with the binding addition
 * each time a non-null display context arrives.
 */
package com.lorvidex.latte.compose

import com.lorvidex.latte.bindings.ComponentBindingAddition
import com.lorvidex.latte.bindings.LatteBindingsProvider
import com.lorvidex.latte.context.LatteDisplayContext
import com.lorvidex.latte.context.ViewSubcontextHolder
import com.lorvidex.latte.displays.LatteDisplay
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

internal class LocalComponentBindingsController(
    componentId: String?,
    coroutineScope: CoroutineScope,
    private val subcontextHolder: ViewSubcontextHolder,
    private val bindingAddition: ComponentBindingAddition,
    keys: List<String>
) : LatteBindingsProvider, LatteDisplayContext.Element {

    companion object :
        LatteDisplayContext.Element.Key<LocalComponentBindingsController>

    /**
     * With replay 1 and DROP_OLDEST, each flow keeps only its newest value, so tryEmit never
     * suspends or fails and a late collector gets the latest value at once.
     */
    private val flows = keys.associateWithTo(mutableMapOf()) {
        MutableSharedFlow<Any?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    }

    init {
        if (componentId != null) {
            coroutineScope.launch {
                subcontextHolder
                    .displayContextFlow
                    .filterNotNull()
                    .collect { context ->
                        val display = requireNotNull(context[LatteDisplay])
                        flows.forEach { (key, flow) ->
                            bindingAddition.registerBinding(
                                id = componentId,
                                name = key,
                                display = display,
                                valueProvider = flow
                            )
                        }
                    }
            }
        }
    }

    override suspend fun updateBinding(binding: String, value: Any?): Boolean = false

    override fun observeBinding(binding: String): Flow<Any?>? {
        // A path without a dot returns null. For "x.y.title" only "title" is looked up, so any
        // prefix reaches the same flow.
        val lastKey = if (binding.contains('.')) {
            binding.substringAfterLast(".")
        } else {
            return null
        }
        val flow = flows[lastKey] ?: return null
        // Emit null first while no value has been set yet
        return flow.onStart {
            if (flow.replayCache.isEmpty()) {
                emit(null)
            }
        }
    }

    fun emitToBinding(value: Serializable, binding: String) {
        // Keys here are bare names, unlike the dotted paths accepted by observeBinding.
        val flow = flows[binding] ?: throw IllegalArgumentException(
            "Unknown binding '$binding'. Did you register all component bindings via LatteComponentRegistration.componentBindings?"
        )
        flow.tryEmit(value)
    }

}
