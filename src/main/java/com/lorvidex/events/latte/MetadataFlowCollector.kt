package com.lorvidex.events.latte

import com.lorvidex.events.model.EventModel
import kotlinx.coroutines.flow.FlowCollector

internal class MetadataFlowCollector(
    val collector: FlowCollector<Any?>,
    val provider: EventBindingProvider,
    val key: String,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast throws if the upstream emits anything other than an EventModel;
        // "metadata.color" looks up "color", and keys without the prefix are used unchanged.
        val metadata = (value as EventModel).metadata
        val result = metadata[key.removePrefix("metadata.")]

        // Only scalar values can be bound; lists and objects become an empty string.
        if (result is List<*> || result is Map<*, *>) {
            collector.emit("")
        } else {
            collector.emit(result)
        }
    }
}
