package com.lorvidex.events.latte

import com.lorvidex.events.model.EventModel
import kotlin.collections.CollectionsKt
import kotlinx.coroutines.flow.flowOf

/**
 * Emits the result of y on images once, read at call time.
 */
suspend fun EventModel.firstImageFlow() = flowOf(CollectionsKt.y(images))
