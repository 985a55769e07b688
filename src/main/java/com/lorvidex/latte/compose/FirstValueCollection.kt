package com.lorvidex.latte.compose

import androidx.compose.runtime.MutableState
import com.lorvidex.latte.bindings.BindingResolverContext
import com.lorvidex.latte.bindings.LatteBindingResolving
import com.lorvidex.latte.models.bindings.BindableValue
import com.lorvidex.latte.models.bindings.BindingModel
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withContext

/**
 * Collects every value of the binding flow into the binding's state on the main thread and
 * completes the deferred as soon as a value arrives.
 */
internal suspend fun collectFirstValue(
    bindableName: String,
    model: BindingModel,
    context: BindingResolverContext,
    deferred: CompletableDeferred<Unit>,
    states: Map<BindableValue, MutableState<Any?>>
) {
    val bindable = BindableValue(bindableName)
    val flow: Flow<Any?> =
        if (model.originalString != null) {
            LatteBindingResolving.resolveModelFlow(model = model, context = context)
        } else {
            // Without a binding string, one null still fills the state and completes the deferred.
            flowOf(value = null)
        }
    flow.collect {
        // Completing first lets waiters resume on the first value; later calls change nothing.
        deferred.complete(Unit)

        // Throws if no state is registered for this bindable.
        val state = states.getValue(bindable)
        // Writes state on the main thread, without redispatch when already there.
        withContext(Dispatchers.Main.immediate) { state.value = it }
    }
}
