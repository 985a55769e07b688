/*
 * Looks up a context element, preferring one held directly by the receiver and otherwise reading
 * it from the view subcontext holder's display context flow. The caller always gets a StateFlow,
 * which can be null when neither source has the element.
 */
@file:JvmName("ViewSubcontextHolderKt")

package com.lorvidex.latte.context

import com.lorvidex.latte.extensions.mapStateFlow
import com.lorvidex.latte.extensions.stateFlowOf

import kotlinx.coroutines.flow.StateFlow

internal fun <T : LatteDisplayContext.Element> LatteDisplayContext.getViewSubcontextElement(
    key: LatteDisplayContext.Element.Key<T>,
): StateFlow<T?> {
    return when {
        key in this -> stateFlowOf(get(key))
        else -> {
            // With no direct element, the holder's current and later display contexts are mapped
            // to the key's element, so the result is a flow built from null when there is no
            // holder.
            val holder = get(ViewSubcontextHolder)
            when {
                holder == null -> stateFlowOf(null)
                else -> holder.displayContextFlow.mapStateFlow { it?.get(key) }
            }
        }
    }
}
