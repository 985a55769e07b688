/*
 * Emits the first image once, or null when the image list is empty.
 */
package com.lorvidex.events.latte

import com.lorvidex.events.model.EventModel
import kotlinx.coroutines.flow.flowOf

suspend fun EventModel.firstImageFlow() = flowOf(images.firstOrNull())
