/*
 * Collects factories, in registration order, that contribute entries to a display context built
 * from a LatteFlowContext and an optional SavedStateHandle. Each register method adapts its
 * factory to the single entryFactories signature, so callers of the list need not know which
 * variant was registered. A factory returning a null element or null Lazy produces a pair whose
 * Lazy is null.
 */
package com.lorvidex.latte.context

import androidx.lifecycle.SavedStateHandle
import kotlin.Lazy

object LatteDisplayContextFactory {
    internal val entryFactories =
        mutableListOf<(LatteFlowContext, SavedStateHandle?) -> Pair<LatteDisplayContext.Element.Key<*>, Lazy<LatteDisplayContext.Element>?>>()
    /**
     * Each function receives the flow context and a current entry map and returns a map of
     * entries.
     */
    internal val mapFactories =
        mutableListOf<(LatteFlowContext, Map<LatteDisplayContext.Element.Key<*>, Lazy<LatteDisplayContext.Element>>) -> Map<LatteDisplayContext.Element.Key<*>, Lazy<LatteDisplayContext.Element>>>()

    fun registerDefaultEntry(
        factory: (LatteFlowContext) -> Pair<LatteDisplayContext.Element.Key<*>, LatteDisplayContext.Element?>
    ) {
        // The state handle is ignored; a non-null element is wrapped in an already-initialized
        // Lazy.
        val impl = { latteFlowContext: LatteFlowContext, _: SavedStateHandle? ->
            val (key, element) = factory(latteFlowContext)
            key to element?.let { lazyOf(it) }
        }
        entryFactories.add(impl)
    }

    fun registerDefaultSaveableEntry(
        factory: (
            flowContext: LatteFlowContext,
            stateHandle: SavedStateHandle?
        ) -> Pair<LatteDisplayContext.Element.Key<*>, LatteDisplayContext.Element?>
    ) {
        // Same wrapping as registerDefaultEntry, but the state handle is passed through so the
        // element can use saved state.
        val impl = { latteFlowContext: LatteFlowContext, stateHandle: SavedStateHandle? ->
            val (key, element) = factory(latteFlowContext, stateHandle)
            key to element?.let { lazyOf(it) }
        }
        entryFactories.add(impl)
    }

    fun registerDefaultEntryLazy(
        factory: (LatteFlowContext) -> Pair<LatteDisplayContext.Element.Key<*>, Lazy<LatteDisplayContext.Element>?>
    ) {
        // The factory's own Lazy is kept as is, so the element can be built on first read instead
        // of at registration time.
        val wrapper = { flowContext: LatteFlowContext, _: SavedStateHandle? -> factory(flowContext) }
        entryFactories.add(wrapper)
    }
}
