/*
 * Emits the privacy policy link once, or null when the event has no links.
 */
package com.lorvidex.events.latte

import com.lorvidex.events.model.EventModel
import kotlinx.coroutines.flow.flowOf

suspend fun EventModel.privacyPolicyUrlFlow() = flowOf(eventLinks?.privacyPolicyUrl)
