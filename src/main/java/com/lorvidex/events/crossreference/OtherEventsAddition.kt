/*
 * Lets one event's values be referenced from elsewhere by name. A binding or repeater source of
 * the form "otherEvent.<id>.<name>" is parsed with otherEventPattern, rewritten to
 * "event[<id>].<name>" and passed to the root aggregate binding or list provider. Names that do
 * not match yield null. The addition reports itself unavailable, accepts no binding updates and
 * ignores refresh, while provideList and its flow variant fall back to the LatteListProvider
 * defaults.
 */
package com.lorvidex.events.crossreference

import com.lorvidex.latte.bindings.LatteBindingsProvider
import com.lorvidex.latte.bindings.LatteBindingsProviderModule
import com.lorvidex.latte.bindings.providers.AggregateLatteBindingProvider
import com.lorvidex.latte.models.LatteRepeaterModel
import com.lorvidex.latte.repeater.LatteFlowListResult
import com.lorvidex.latte.repeater.LatteListResult
import com.lorvidex.latte.repeater.ListItemData
import com.lorvidex.latte.repeater.providers.AggregateLatteListProvider
import com.lorvidex.latte.repeater.providers.LatteListProvider
import kotlinx.coroutines.flow.Flow

internal class OtherEventsAddition(
    rootBindingProvider: AggregateLatteBindingProvider,
    rootListProvider: AggregateLatteListProvider
) : LatteBindingsProviderModule, LatteListProvider {

    private val bindingProvider: LatteBindingsProvider = rootBindingProvider
    private val listProvider: LatteListProvider = rootListProvider

    // Splits "otherEvent.<id>.<binding>" into the event binding and the event id.
    private fun parseBinding(binding: String): Pair<String, Long>? {
        // find matches anywhere in the string, so text before "otherEvent." is ignored, and the
        // name group stops at the first "}"; digits beyond the Long range make toLong throw
        // NumberFormatException.
        val groups = otherEventPattern.find(binding) ?: return null
        val eventId = groups.groupValues[1].toLong()
        val eventBinding = groups.groupValues[2]

        return eventBinding to eventId
    }

    override fun isAvailable(): Boolean = false

    /**
     * Update a specific binding.
     *
     * @param binding - binding to update.
     * @param value   - new binding data.
     *
     * @return true if binding is updated, false otherwise.
     */
    override suspend fun updateBinding(binding: String, value: Any?): Boolean = false

    /**
     * Provide a binding flow stream.
     *
     * @param binding - binding name.
     *
     * @return flow  of binding value or null.
     */
    override fun observeBinding(binding: String): Flow<Any?>? {
        val (eventBinding, eventId) = parseBinding(binding) ?: return null

        // For example, "otherEvent.42.title" parses to ("title", 42) and is observed as
        // "event[42].title".
        val eventSource = "event[$eventId].$eventBinding"

        return bindingProvider.observeBinding(eventSource)
    }

    override fun refresh(repeaterId: String) {
        // NO-OP
    }

    /**
     * The qualified super call picks the LatteListProvider default implementation.
     */
    override fun provideList(model: LatteRepeaterModel): LatteListResult? = super<LatteListProvider>.provideList(model)

    override fun provideListWithAutoBindings(repeater: LatteRepeaterModel): Flow<List<ListItemData>>? {
        val (binding, eventId) = parseBinding(repeater.source) ?: return null

        val source = "event[$eventId].${binding}"

        // copy keeps every other repeater field and replaces only the source.
        val repeaterModel = repeater.copy(source = source)

        return listProvider.provideListWithAutoBindings(repeaterModel)
    }

    override fun provideListWithFlowAutoBindings(model: LatteRepeaterModel): Flow<LatteFlowListResult>? = super<LatteListProvider>.provideListWithFlowAutoBindings(model)
}
