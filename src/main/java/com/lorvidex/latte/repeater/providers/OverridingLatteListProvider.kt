package com.lorvidex.latte.repeater.providers

import com.lorvidex.latte.models.LatteRepeaterModel
import com.lorvidex.latte.repeater.LatteFlowListResult
import kotlinx.coroutines.flow.Flow

/**
 * Overrides repeater list provider with another one.
 *
 * @param secondaryProvider - the second option, used if the primary option is 'null'.
 * @param primaryProvider - the primary option to display the list content.
 */
internal class OverridingLatteListProvider(
    private val secondaryProvider: LatteListProvider?,
    private val primaryProvider: LatteListProvider?,
) : LatteListProvider {

    override fun provideListWithFlowAutoBindings(repeater: LatteRepeaterModel): Flow<LatteFlowListResult>? {
        // The secondary is used when the primary is null or returns a null flow.
        return primaryProvider?.provideListWithFlowAutoBindings(repeater)
            ?: secondaryProvider?.provideListWithFlowAutoBindings(repeater)
    }

    override fun refresh(repeaterId: String) {
        // Both are refreshed, whichever one supplied the list.
        primaryProvider?.refresh(repeaterId)
        secondaryProvider?.refresh(repeaterId)
    }
}
