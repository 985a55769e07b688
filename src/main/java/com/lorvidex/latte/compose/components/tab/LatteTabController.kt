/*
 * Holds one selected-tab-index flow per tab id and is found in a LatteDisplayContext through its
 * companion key. The first request for an id creates its flow, and later requests return that same
 * instance.
 */
package com.lorvidex.latte.compose.components.tab

import androidx.lifecycle.SavedStateHandle
import com.lorvidex.latte.context.LatteDisplayContext
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.HashMap

class LatteTabController(
    internal val savedStateHandle: SavedStateHandle? = null
) : LatteDisplayContext.Element {
    companion object : LatteDisplayContext.Element.Key<LatteTabController>

    private val stateFlows = HashMap<String, MutableStateFlow<Int>>()

    fun getSelectedTabFlow(tabId: String): MutableStateFlow<Int> {
        /**
         * The initial index is read from saved state under "LatteTab_" plus the id, and is 0 when
         * there is no handle or no stored value.
         */
        return stateFlows.getOrPut(tabId) {
            MutableStateFlow(
                savedStateHandle?.get<Int>("LatteTab_" + tabId) ?: 0
            )
        }
    }
}
