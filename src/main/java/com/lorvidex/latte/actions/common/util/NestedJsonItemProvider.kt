/*
 * Serves one fixed JSON value to repeaters as both a bindings source and a list source. Bindings
 * and repeater sources are dot paths resolved against a state flow holding that JSON. A list found
 * at a path becomes one nested provider for each non-null element, so repeaters can nest. Updates
 * return false, and refresh does nothing.
 */
package com.lorvidex.latte.actions.common.util

import com.lorvidex.latte.bindings.LatteBindingsProvider
import com.lorvidex.latte.models.LatteRepeaterModel
import com.lorvidex.latte.repeater.LatteFlowListResult
import com.lorvidex.latte.repeater.LatteListResult
import com.lorvidex.latte.repeater.ListItemData
import com.lorvidex.latte.repeater.providers.LatteListProvider
import kotlinx.coroutines.flow.Flow

class NestedJsonItemProvider(private val json: Any) : LatteBindingsProvider, LatteListProvider {

    /**
     * Uses this provider as both the bindings and the list source of the item, so a row can bind
     * into its element and repeat over it.
     */
    val itemData = ListItemData(this, this, null)
    private val mapper = JsonBindingMapper()

    init {
        // The state flow starts as null, so setting it here lets every path flow read this JSON as
        // soon as it is collected.
        mapper.jsonState.value = json
    }

    override fun observeBinding(binding: String): Flow<Any?> {
        val bindingPath = binding.removePrefix(".") // Removed the . if present at the begining
        return JsonBindingPathFlow(mapper.jsonState, mapper, bindingPath)
    }

    override fun provideList(repeater: LatteRepeaterModel): LatteListResult? {
        return super.provideList(repeater)
    }

    override fun provideListWithAutoBindings(repeater: LatteRepeaterModel): Flow<List<ListItemData>>? {
        val bindingPath = repeater.source.removePrefix(".") // Removed the . if present at the begining
        return NestedListFlow(JsonBindingPathFlow(mapper.jsonState, mapper, bindingPath))
    }

    override suspend fun updateBinding(binding: String, value: Any?): Boolean = false // Nested json doesn't support updating

    override fun refresh(repeaterId: String) {
        // NestedJsonItemProvider does not have an internal list
    }

    override fun provideListWithFlowAutoBindings(repeater: LatteRepeaterModel): Flow<LatteFlowListResult>? =
        super.provideListWithFlowAutoBindings(repeater)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NestedJsonItemProvider

        // Equality and hashCode depend only on the wrapped JSON, so two providers over equal JSON
        // are equal.
        if (json != other.json) return false

        return true
    }

    override fun hashCode(): Int = json.hashCode()
}
