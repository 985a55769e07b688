/*
 * Handles the toggle-favorite action for one event. It checks that the event loads, then sends a
 * toggle to that event's store and waits for the store's reply. The events repository is changed
 * only if the store reports success. The companion object registers the handler.
 */
package com.lorvidex.events.data

import com.lorvidex.events.extensions.getOutcomeValue
import com.lorvidex.events.latte.actions.ToggleEventFavorite
import com.lorvidex.latte.actions.common.ActionHandlingResult
import com.lorvidex.latte.additions.registration.LatteAdditionRegistration
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first

class CommonEventActionHandler(
    private val singleEventRepository: EventRepository,
    private val eventsRepository: EventsRepository
) {

    suspend fun toggleEventFavorite(action: ToggleEventFavorite): ActionHandlingResult {
        // An id that is not a number, such as "abc", fails the action before any repository is
        // used.
        val eventId =
            action.eventId.toLongOrNull() ?: return ActionHandlingResult.FAILED
        // Only the first outcome emitted is read. If it has no value, the line below fails the
        // action and nothing is dispatched.
        val eventOutcome = singleEventRepository.observeEvent(
            eventId
        ).first()
        val eventModel =
            eventOutcome.getOutcomeValue() ?: return ActionHandlingResult.FAILED

        // Each call makes a new flow, so this toggle's result is kept apart from results of other
        // calls.
        val resultFlow = MutableSharedFlow<StoreActionResult>()
        val callbackProxy = CallbackProxy(
            resultFlow = resultFlow
        )

        singleEventRepository.dataStoreService.getDataStore(eventId)
            .dispatch(EventAction.ToggleEventFavorite(callbackProxy.resultFlow))

        // Suspends until the store emits a ToggleEventFavorite result. The events repository is
        // updated only when that result reports success.
        return if (callbackProxy.await()) {
            eventsRepository.toggleFavoriteEvent(eventId)
            ActionHandlingResult.SUCCESS
        } else {
            ActionHandlingResult.FAILED
        }
    }

    private class CallbackProxy(
        val resultFlow: MutableSharedFlow<StoreActionResult>
    ) {

        // Waits for the store's result of the favorite toggle
        suspend fun await(): Boolean {
            // Results of other types on the same flow are skipped.
            val result = resultFlow.first { it.type == ResultType.ToggleEventFavorite }
            return result.success
        }
    }

    companion object {

        fun registerAllHandlers(registration: LatteAdditionRegistration<CommonEventActionHandler>) {
            registration.actionHandlers.add(
                ToggleEventFavorite::class.java to CommonEventActionHandler::toggleEventFavorite
            )
        }
    }
}
