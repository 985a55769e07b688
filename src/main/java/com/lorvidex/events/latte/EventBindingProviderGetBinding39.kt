/*
 * Emits the event's favorite flag once, passing null through when the flag is unset.
 */
package com.lorvidex.events.latte

import com.lorvidex.events.model.EventModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class EventBindingProviderGetBinding39 {
    suspend operator fun invoke(eventModel: EventModel): Flow<Boolean?> {
        return flowOf(eventModel.isFavorite)
    }
}
