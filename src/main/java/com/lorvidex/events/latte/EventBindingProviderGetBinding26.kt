/*
 * Emits true once the date is strictly after the sign-up deadline; a missing deadline or the exact
 * deadline instant gives false.
 */
package com.lorvidex.events.latte

import com.lorvidex.events.model.EventModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import java.util.Date

suspend fun EventBindingProvider.signUpDeadlinePassedFlow(model: EventModel, date: Date): Flow<Boolean> = flowOf(model.signUpDeadlineDate?.let { signupDeadline -> date.after(signupDeadline) } ?: false)
