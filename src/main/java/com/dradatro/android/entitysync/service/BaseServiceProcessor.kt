package com.dradatro.android.entitysync.service

import com.dradatro.android.entitysync.entity.EntityProcessor

/**
 * The base class for Sync Service Processor. It holds all processors that are, that are used by this service.
 */
abstract class BaseServiceProcessor : ServiceProcessor {

    /**
     * LinkedHashMap keeps insertion order, so processors are iterated in the order they were
     * registered.
     */
    override val processors = LinkedHashMap<String, EntityProcessor<*>>()

    override val isEnabled: Boolean
        get() = true

    /**
     * registers a processor for a specific type, overrides are not available. It must be ensured that the type is unique, even across services.
     *
     * @param type the entity type for which the processor shall be used
     * @param processor the processor to use
     * @throws IllegalArgumentException if any argument is invalid. Make sure that the passed [type] is not an empty string
     */
    fun registerProcessor(type: String, processor: EntityProcessor<*>) {
        require(type.isNotEmpty()) { "type must not be an empty string" }

        // Registering a type that is already present replaces the earlier processor without any
        // error.
        processors[type] = processor
    }
}
