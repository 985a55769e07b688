/*
 * Turns an item's state rules into flows so that the item is re-emitted whenever its first
 * matching state changes. Each state's match conditions are evaluated against a binding context
 * and ANDed into a boolean matcher flow. getActiveStateFlow then picks the override of the first
 * true matcher, and withStatesResolved merges it into the base item.
 */
package com.lorvidex.latte.extensions

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.Snapshot
import com.lorvidex.latte.bindings.BindingResolverContext
import com.lorvidex.latte.models.EvaluatableState
import com.lorvidex.latte.models.EvaluatingState
import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.models.LatteOverrideModel
import com.lorvidex.latte.models.LatteStateModel
import com.lorvidex.latte.models.evaluate
import com.lorvidex.latte.models.properties.BaseOverridableProperty
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Utility that converts `State` into `Flow` representation.
 */
internal fun <T> State<T>.asFlow(): Flow<T> = channelFlow {
    // The global observer sees writes to every snapshot state, so the identity check keeps only
    // writes to this one.
    val observer = Snapshot.registerGlobalWriteObserver {
        if (it == this@asFlow) {
            trySend(this@asFlow.value)
        }
    }
    // Emits the current value at once, so collectors need not wait for a first write.
    trySend(this@asFlow.value)
    awaitClose { observer.dispose() }
}

internal fun <T : BaseOverridableProperty> getActiveStateFlow(
    states: List<EvaluatingState<LatteStateModel<T>>>
): Flow<LatteOverrideModel<T>?> {
    // List order sets priority: with flags [false, true, true] the index is 1, so the second
    // state's override wins.
    return combine(states.map { it.matcher }) { flags ->
        val index = flags.indexOfFirst { it }
        if (index < 0) {
            null
        } else {
            states[index].state.override
        }
    }
}

internal fun <T : EvaluatableState> List<T>.getEvaluatingFlows(
    bindingResolverContext: BindingResolverContext,
    default: Boolean,
): List<EvaluatingState<T>> {
    if (isEmpty()) return emptyList()
    return map { state ->
        EvaluatingState(
            state = state,
            matcher = if (state.match.isEmpty()) {
                // A state with no conditions takes the default; withStatesResolved passes false,
                // so such states never activate.
                flowOf(default)
            } else {
                combine(state.match.map { it.evaluate(bindingResolverContext) }) { flags ->
                    flags.all { it }
                }
            },
        )
    }
}

/**
 * Creates a new [LatteItemModel] decorated with state logic resolution so that state model is changed
 * as soon as some change occurred.
 */
internal fun <T : BaseOverridableProperty> LatteItemModel<T>.withStatesResolved(
    bindingResolverContext: BindingResolverContext
): Flow<LatteItemModel<T>> {
    // With no states there is nothing to observe, so the item is emitted once unchanged.
    if (states.isEmpty()) {
        return flowOf(this)
    }
    val statesFlow = getActiveStateFlow(
        states = states.getEvaluatingFlows(
            bindingResolverContext = bindingResolverContext,
            default = false,
        ),
    )
    // Clearing states keeps the emitted model free of unresolved rules, and distinctUntilChanged
    // drops equal repeats.
    return statesFlow.map { state ->
        this@withStatesResolved.merge(state?.item).copy(states = emptyList())
    }.distinctUntilChanged()
}
