/*
 * Runs the event actions of a Latte flow against the event that the flow's metadata points to.
 * Each public handler goes through withEvent, which takes the event id from metadataStore and
 * reads one value from repo.observeEvent. It then hands the unwrapped EventModel to a block run
 * inside performWithDisplayContext. That block looks up the LatteDisplay, and for most actions the
 * EventsUiActions, in the view subcontext; if either is missing, the result is FAILED. State
 * changes are sent as EventAction dispatches to the per-event DataStore from
 * repo.dataStoreService. The companion's registerAllHandlers links each action class to one of
 * these handlers.
 */
package com.lorvidex.events.data

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.location.Location
import com.lorvidex.events.extensions.findSelectedAllocation
import com.lorvidex.events.extensions.getEndTimeMillis
import com.lorvidex.events.extensions.findSelectedLocation
import com.lorvidex.events.extensions.getOutcomeValue
import com.lorvidex.events.extensions.toCalendarIntent
import com.lorvidex.events.latte.actions.JoinEventAction
import com.lorvidex.events.latte.actions.JoinWaitlistAction
import com.lorvidex.events.latte.actions.LeaveEventAction
import com.lorvidex.events.latte.actions.LeaveWaitListAction
import com.lorvidex.events.latte.actions.OpenAddToCalendarDialogAction
import com.lorvidex.events.latte.actions.ReloadVoucherAction
import com.lorvidex.events.latte.actions.SelectAllocationAction
import com.lorvidex.events.latte.actions.SetAllocationAction
import com.lorvidex.events.model.EventCalendarModel
import com.lorvidex.events.model.EventModel
import com.lorvidex.events.model.EventTypeModel
import com.lorvidex.events.ui.EventsUiActions
import com.lorvidex.events.utils.redux.DataStore
import com.lorvidex.latte.actions.LatteAction
import com.lorvidex.latte.actions.common.ActionHandlingResult
import com.lorvidex.latte.additions.registration.LatteAdditionRegistration
import com.lorvidex.latte.context.LatteFlowMetadata
import com.lorvidex.latte.context.getEventMetadata
import com.lorvidex.latte.context.getViewSubcontextElement
import com.lorvidex.latte.displays.LatteDisplay
import com.lorvidex.latte.extensions.performWithDisplayContext
import kotlinx.coroutines.flow.first

/**
 * metadataStore is keyed by class and is read again each time eventId is accessed, so handlers
 * always use the current flow's event.
 */
class EventActionHandler(
    val locationManager: EventLocationManager,
    val repo: EventRepository,
    val metadataStore: Map<Class<*>, LatteFlowMetadata>,
) {
    /**
     * Builds a calendar model from the event and starts its intent from the hosting activity. If a
     * SERVICE event has no reservation model, no intent is built and the result is still SUCCESS.
     */
    suspend fun onAddToCalendarClicked() = withEvent {
        performWithDisplayContext { _ ->
            val display = getViewSubcontextElement(LatteDisplay).value ?: return@performWithDisplayContext ActionHandlingResult.FAILED
            val context: Context? = display.context

            when (it.type) {
                // Service events take their times from the reservation: the begin time is timeUtc
                // in millis and the end time comes from getEndTimeMillis.
                EventTypeModel.SERVICE -> it.eventReservationModel?.run {
                    EventCalendarModel(
                        title = it.name,
                        description = it.description,
                        location = it.findSelectedLocation()?.formattedAddress,
                        beginTime = timeUtc?.time,
                        endTime = getEndTimeMillis(),
                    )
                }
                else -> EventCalendarModel(
                    title = it.name,
                    description = it.description,
                    location = it.findSelectedLocation()?.formattedAddress,
                    beginTime = it.eventStartDate?.time,
                    endTime = it.eventEndDate?.time,
                )
            }?.toCalendarIntent()?.let { intent ->
                // Unwrap context wrappers until the hosting activity is found
                var current = context
                var activity: Activity? = null
                // Follows the baseContext chain until it reaches an Activity or a context that is
                // not a ContextWrapper. For example, a wrapper around the activity resolves after
                // one step, while the application context ends the loop with activity still null.
                while (true) {
                    if (current is Activity) {
                        activity = current
                        break
                    }
                    if (current !is ContextWrapper) break
                    current = current.baseContext
                }
                // When no activity is found, nothing is started and the action fails.
                if (activity == null) return@performWithDisplayContext ActionHandlingResult.FAILED
                activity.startActivity(intent)
            }

            ActionHandlingResult.SUCCESS
        } ?: ActionHandlingResult.FAILED
    }

    /**
     * allocation must parse to a positive Long: "12" gives 12, while "0", "-3" or "abc" give
     * FAILED. A location that does not parse is passed on as null and does not fail the action.
     */
    suspend fun setAllocation(
        action: SetAllocationAction,
    ) = withEvent {
        performWithDisplayContext { _ ->
            val display = getViewSubcontextElement(LatteDisplay).value ?: return@performWithDisplayContext ActionHandlingResult.FAILED
            display.context

            val selectedId = action.allocation.toLongOrNull()?.takeIf { it > 0 } ?: return@performWithDisplayContext ActionHandlingResult.FAILED
            // The id must match one of the event's allocations; a null list or no match gives
            // FAILED.
            val allocation = it.allocations?.find { it.id == selectedId } ?: return@performWithDisplayContext ActionHandlingResult.FAILED
            val location = action.location?.toLongOrNull()
            val event = repo.dataStoreService.getDataStore(it.eventId)

            // The update goes to the store for this event's id, so other events' stores are not
            // touched.
            event.dispatch(EventAction.UpdateSelectedLocation(allocation, location))
            ActionHandlingResult.SUCCESS
        }.orFail()
    }

    /**
     * Succeeds once both the display and the UI actions are found, after calling showError.
     */
    suspend fun leaveEvent() = withEvent {
        performWithDisplayContext { _ ->
            val display = getViewSubcontextElement(LatteDisplay).value ?: return@performWithDisplayContext ActionHandlingResult.FAILED
            val uiActions = getViewSubcontextElement(EventsUiActions).value ?: return@performWithDisplayContext ActionHandlingResult.FAILED
            display.context
            uiActions.showError()

            ActionHandlingResult.SUCCESS
        }.orFail()
    }

    /**
     * Succeeds once both subcontext elements are found, after calling closeEvents.
     */
    suspend fun leaveWaitList() = withEvent {
        performWithDisplayContext { _ ->
            val display = getViewSubcontextElement(LatteDisplay).value ?: return@performWithDisplayContext ActionHandlingResult.FAILED
            val uiActions = getViewSubcontextElement(EventsUiActions).value ?: return@performWithDisplayContext ActionHandlingResult.FAILED
            display.context
            uiActions.closeEvents()

            ActionHandlingResult.SUCCESS
        }.orFail()
    }

    /**
     * Succeeds once both subcontext elements are found, after calling openEventDetails.
     */
    suspend fun joinEvent() = withEvent {
        performWithDisplayContext { _ ->
            val display = getViewSubcontextElement(LatteDisplay).value ?: return@performWithDisplayContext ActionHandlingResult.FAILED
            val uiActions = getViewSubcontextElement(EventsUiActions).value ?: return@performWithDisplayContext ActionHandlingResult.FAILED
            display.context
            uiActions.openEventDetails()

            ActionHandlingResult.SUCCESS
        }.orFail()
    }

    /**
     * Navigates back only when the event already has a selected allocation; otherwise it returns
     * FAILED and does not navigate.
     */
    suspend fun joinWaitlist() = withEvent {
        performWithDisplayContext { _ ->
            val display = getViewSubcontextElement(LatteDisplay).value ?: return@performWithDisplayContext ActionHandlingResult.FAILED
            val uiActions = getViewSubcontextElement(EventsUiActions).value ?: return@performWithDisplayContext ActionHandlingResult.FAILED
            display.context
            it.findSelectedAllocation()?.let {
                uiActions.navigateBack()
                ActionHandlingResult.SUCCESS
            } ?: ActionHandlingResult.FAILED
        }.orFail()
    }

    /**
     * Maps the requested method to a selection strategy; EARILEST carries action.buffer into
     * Earliest.
     */
    suspend fun selectAllocation(
        action: SelectAllocationAction,
    ) = withEvent {
        performWithDisplayContext { _ ->
            val display = getViewSubcontextElement(LatteDisplay).value ?: return@performWithDisplayContext ActionHandlingResult.FAILED
            val uiActions = getViewSubcontextElement(EventsUiActions).value ?: return@performWithDisplayContext ActionHandlingResult.FAILED

            display.context
                val method = when (action.method) {
                    SelectAllocationAction.Method.EARILEST -> AllocationSelectionMethod.Earliest(action.buffer)
                    SelectAllocationAction.Method.NEAREST -> AllocationSelectionMethod.Nearest
                    // USER selection refreshes the events list and reports SUCCESS without
                    // choosing an allocation or dispatching anything.
                    SelectAllocationAction.Method.USER -> {
                        uiActions.refreshEvents()
                        return@performWithDisplayContext ActionHandlingResult.SUCCESS
                    }
                }

                locationManager.refreshLocation()
                // As in EventLoadRequest.loadEvent, no current location is used after the refresh
                val location: Location? = null
                // A null allocations list, or no allocation picked by the method, leads to FAILED
                // below.
                val freeAllocation = it.allocations?.selectAllocation(location = location, method = method)

                freeAllocation?.let { selected ->
                    val locations = selected.location?.id
                    val event = repo.dataStoreService.getDataStore(it.eventId)
                    event.dispatch(EventAction.UpdateSelectedLocation(selected.allocation, locations))
                    ActionHandlingResult.SUCCESS
                } ?: ActionHandlingResult.FAILED
        }.orFail()
    }

    /**
     * Null when the metadata holds no event entry; every handler then returns FAILED.
     */
    private val eventId: Long?
        get() = metadataStore.getEventMetadata()?.eventId

    /**
     * Reads only the first emission of observeEvent, so later updates do not re-run the block. A
     * missing id, or an outcome that getOutcomeValue turns into null, returns FAILED without
     * calling block.
     */
    private suspend inline fun withEvent(
        crossinline block: suspend (EventModel) -> ActionHandlingResult,
    ): ActionHandlingResult {
        val event = eventId ?: return ActionHandlingResult.FAILED
        return repo.observeEvent(eventId = event)
            .first()
            .getOutcomeValue()
            ?.let { block(it) }
            ?: ActionHandlingResult.FAILED
    }

    /**
     * performWithDisplayContext can return null; this turns that case into FAILED.
     */
    private fun ActionHandlingResult?.orFail() = this ?: ActionHandlingResult.FAILED

    companion object {
        /**
         * Registers one handler per action class. SetAllocation and SelectAllocation read fields
         * of their action, so their member references already match the (handler, action) form;
         * the rest are wrapped by handleAction.
         */
        fun registerAllHandlers(
            registration: LatteAdditionRegistration<EventActionHandler>,
        ) {
            val actionHandlers = registration.actionHandlers
            actionHandlers.add(Pair(OpenAddToCalendarDialogAction::class.java, handleAction(EventActionHandler::onAddToCalendarClicked)))
            actionHandlers.add(Pair(SetAllocationAction::class.java, EventActionHandler::setAllocation))
            actionHandlers.add(Pair(LeaveEventAction::class.java, handleAction(EventActionHandler::leaveEvent)))
            actionHandlers.add(Pair(LeaveWaitListAction::class.java, handleAction(EventActionHandler::leaveWaitList)))
            actionHandlers.add(Pair(JoinEventAction::class.java, handleAction(EventActionHandler::joinEvent)))
            actionHandlers.add(Pair(SelectAllocationAction::class.java, EventActionHandler::selectAllocation))
            // Voucher reloads need only the event id, not the loaded event, so this handler skips
            // withEvent and dispatches LoadVoucher straight to the store.
            actionHandlers.add(Pair(ReloadVoucherAction::class.java, handleAction { handler ->
                val event = handler.eventId ?: return@handleAction ActionHandlingResult.FAILED
                val store = handler.repo.dataStoreService.getDataStore(event)

                store.dispatch(EventAction.LoadVoucher)
                ActionHandlingResult.SUCCESS
            }))
            actionHandlers.add(Pair(JoinWaitlistAction::class.java, handleAction(EventActionHandler::joinWaitlist)))
        }

        // Adapts a handler that ignores the triggering action to the (handler, action) form
        private fun handleAction(
            function: suspend (EventActionHandler) -> ActionHandlingResult,
        ): suspend (EventActionHandler, LatteAction) -> ActionHandlingResult = { handler, _ -> function(handler) }
    }
}
