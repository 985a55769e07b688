/*
 * Emits true once the date is strictly after the sign-up start; a missing start date or an equal
 * instant gives false.
 */
package com.lorvidex.events.latte

import com.lorvidex.events.model.EventModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import java.util.Date

suspend fun EventBindingProvider.signUpStartedFlow(model: EventModel, date: Date): Flow<Boolean> = flowOf(model.signUpStartDate?.let { signupStartDate -> date.after(signupStartDate) } ?: false)
