/*
 * Emits the result of isRegistrationOpen for the given date, evaluated once when this function is
 * called, not on collection.
 */
package com.lorvidex.events.latte

import com.lorvidex.events.extensions.isRegistrationOpen
import com.lorvidex.events.model.EventModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import java.util.Date

suspend fun EventBindingProvider.registrationOpenFlow(model: EventModel, date: Date): Flow<Boolean> = flowOf(model.isRegistrationOpen(date))
