/*
 * Defines how a list provider supplies repeater items, through a default chain from the flow
 * method to provideList, then provideListWithAutoBindings, then an error, while refresh has no
 * default.
 */
package com.lorvidex.latte.repeater.providers

import com.lorvidex.latte.context.LatteDisplayContext
import com.lorvidex.latte.models.LatteRepeaterModel
import com.lorvidex.latte.repeater.LatteFlowListResult
import com.lorvidex.latte.repeater.LatteListResult
import com.lorvidex.latte.repeater.ListItemData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

// Each default delegates to another method, so implementers have to override at least one of them.
public interface LatteListProvider : LatteDisplayContext.Element {

    /**
     * Each emitted item list keeps the binding prefix from provideList, and a null emission
     * becomes an empty list.
     */
    public fun provideListWithFlowAutoBindings(
        repeater: LatteRepeaterModel
    ): Flow<LatteFlowListResult>? = provideList(repeater)?.let { result ->
        result.listItems.map { LatteFlowListResult(result.listBindingPrefix, it.orEmpty()) }
    }

    public fun provideListWithAutoBindings(
        repeater: LatteRepeaterModel
    ): Flow<List<ListItemData>>? {
        throw NotImplementedError(
            "You must implement either " +
                "LatteListProvider.provideList, " +
                "LatteListProvider.provideListWithAutoBindings or " +
                "LatteListProvider.provideListWithFlowAutoBindings"
        )
    }

    /**
     * For example, a provider that overrides only provideListWithAutoBindings gets results with a
     * null binding prefix here.
     */
    public fun provideList(
        repeater: LatteRepeaterModel,
    ): LatteListResult? = provideListWithAutoBindings(repeater)?.let {
        LatteListResult(
            listBindingPrefix = null,
            listItems = it
        )
    }

    public fun refresh(repeaterId: String)

    /**
     * The companion is the key under which this element is stored in a LatteDisplayContext.
     */
    public companion object : LatteDisplayContext.Element.Key<LatteListProvider>
}
