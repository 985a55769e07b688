/*
 * Maps each upstream event to one entry of its reservation voucher's metadata, emitting exactly
 * one value per event: the entry, an empty string for list or map entries, or null.
 */
package com.lorvidex.events.latte

import com.lorvidex.events.model.EventModel
import kotlinx.coroutines.flow.FlowCollector

internal class VoucherMetadataFlowCollector(
    val collector: FlowCollector<Any?>,
    val provider: EventBindingProvider,
    val key: String,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Every upstream item must be an EventModel; anything else throws ClassCastException here.
        val reservation = (value as EventModel).eventReservationModel
        val voucher = reservation?.voucher
        val metadata = voucher?.metadata
        if (reservation != null && voucher != null && metadata != null) {
            // The prefix is stripped to get the map key, so "voucher.metadata.code" looks up
            // "code"; a key without that prefix is used unchanged.
            val newValue = metadata[key.removePrefix("voucher.metadata.")]
            // Only scalar values can be bound; lists and objects become an empty string.
            val result = if (newValue is List<*> || newValue is Map<*, *>) {
                ""
            } else {
                newValue
            }
            collector.emit(result)
        } else {
            // A missing reservation, voucher or metadata map still emits null, so each event gets
            // exactly one emission.
            collector.emit(null)
        }
    }
}
