/*
 * Loads an event's voucher as a middleware in an event data store. A LoadVoucher action starts a
 * network fetch on the attached scope and is swapped for a loading data-state action. The fetch
 * result goes back to the same store as actions, first the voucher data and then its status, so
 * the store, not this class, holds the voucher. attach must run before any action passes through
 * middlewareLoad, since both store and scope are lateinit. The service is Lazy and is only created
 * on the first fetch.
 */
package com.lorvidex.events.data

import com.lorvidex.events.exceptions.EventServerException
import com.lorvidex.events.mapping.toVoucherModel
import com.lorvidex.events.model.VoucherModel
import com.lorvidex.events.model.VoucherStatus
import com.lorvidex.events.utils.EventDataState
import com.lorvidex.events.utils.EventsLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class EventVoucherLoadRequest(private val eventId: Long, private val eventsService: Lazy<EventsService>) {

    private lateinit var store: EventDataStore

    private lateinit var scope: CoroutineScope

    fun attach(store: EventDataStore, scope: CoroutineScope) {
        this.store = store
        this.scope = scope
    }

    /**
     * A single-entry chain; each function takes an action and returns the one to pass on.
     */
    val middlewares: List<(EventAction) -> EventAction> = listOf(this::middlewareLoad)

    /**
     * Guards against concurrent fetches: while it is true, further LoadVoucher actions are
     * returned unchanged and start no new request.
     */
    private var isLoading = false

    // Replaces a voucher load request with a loading state change and fetches the voucher in the background
    private fun middlewareLoad(action: EventAction): EventAction {
        if (action is EventAction.LoadVoucher && !isLoading) {
            isLoading = true
            store.dispatch(EventAction.UpdateEventVoucherStatus(VoucherStatus.LOADING))
            scope.launch {
                var voucherStatus: VoucherStatus = VoucherStatus.LOADED
                try {
                    val voucherResponse = eventsService.value.getEventVoucher(eventId)
                    val voucherModel = voucherResponse.toVoucherModel()
                    store.dispatch(EventAction.UpdateEventVoucherFromNetwork(eventId, voucherModel))
                    store.dispatch(EventAction.UpdateEventVoucherStatus(voucherStatus))
                } catch (throwable: Exception) {
                    // Rethrown so that coroutine cancellation propagates instead of being handled
                    // as a load failure.
                    if (throwable is CancellationException) throw throwable
                    // This server error code is handled as a success: an empty UNKNOWN voucher is
                    // stored and the status ends LOADED, not FAILED.
                    if (throwable is EventServerException && throwable.errorCode == 220074) {
                        EventsLog.log(
                            "Attempted to load a voucher data for event (id=%d). Most likely event has no voucher configured",
                            throwable,
                            eventId
                        )

                        val voucherModelEmpty = VoucherModel(
                            token = "",
                            type = VoucherModel.VoucherType.UNKNOWN,
                            refreshInterval = null,
                            metadata = emptyMap(),
                        )

                        store.dispatch(EventAction.UpdateEventVoucherFromNetwork(eventId, voucherModelEmpty))
                        store.dispatch(EventAction.UpdateEventVoucherStatus(voucherStatus))
                    } else {
                        EventsLog.logError("Failed to load voucher data for event (id=%d)", throwable, eventId)
                        voucherStatus = VoucherStatus.FAILED
                        store.dispatch(EventAction.DataStateChanged(state = EventDataState.ErrorState(error = throwable)))
                        store.dispatch(EventAction.PollActionFailed(throwable))
                        store.dispatch(EventAction.UpdateEventVoucherStatus(voucherStatus))
                    }
                } finally {
                    // Runs on success, failure and cancellation, so a later LoadVoucher can fetch
                    // again.
                    isLoading = false
                }
            }
            return EventAction.DataStateChanged(EventDataState.LoadingAdditionalData)
        }
        return action
    }
}
