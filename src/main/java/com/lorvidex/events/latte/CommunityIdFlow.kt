/*
 * Emits the community id once, or null when there is no community info.
 */
package com.lorvidex.events.latte

import com.lorvidex.events.model.EventModel
import kotlinx.coroutines.flow.flowOf

suspend fun EventModel.communityIdFlow() = flowOf(communityInfo?.id)
