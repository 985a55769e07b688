/*
 * Emits membership once, and false when the community info or the flag is null.
 */
package com.lorvidex.events.latte

import com.lorvidex.events.model.EventModel
import kotlinx.coroutines.flow.flowOf

suspend fun EventModel.isMemberFlow() = flowOf(communityInfo?.isMember == true)
