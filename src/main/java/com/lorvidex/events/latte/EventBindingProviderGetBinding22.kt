/*
 * Emits true only for two or more allocations; null allocations count as zero, giving false.
 */
package com.lorvidex.events.latte

import com.lorvidex.events.model.EventModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

suspend fun EventBindingProvider.hasMultipleAllocationsFlow(model: EventModel): Flow<Boolean> = flowOf((model.allocations?.count() ?: 0) > 1)
