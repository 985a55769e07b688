/*
 * Emits true only when the state is CountDown and a draw date exists; if either condition fails it
 * gives false.
 */
package com.lorvidex.events.latte

import com.lorvidex.events.model.EventModel
import com.lorvidex.events.model.EventStateModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

suspend fun EventBindingProvider.drawCountDownFlow(model: EventModel): Flow<Boolean> = flowOf(model.eventStateModel is EventStateModel.CountDown && model.drawDate != null)
