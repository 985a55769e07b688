package com.lorvidex.events.latte

import com.lorvidex.events.model.EventModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

// The model is ignored; the binding is always false.
@Suppress("UNUSED_PARAMETER")
suspend fun EventBindingProvider.alwaysFalseFlow(model: EventModel): Flow<Boolean> = flowOf(false)
