package com.lorvidex.events.utils.redux

import com.lorvidex.events.utils.EventDataState
import com.lorvidex.latte.displays.LatteOutcome
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Store whose actions are processed on [executor] and whose result is published to [outcomes].
 *
 * @param [StoreData] type of the held data
 * @param [StoreAction] type of the dispatched actions
 */
open class DataStore<StoreData, StoreAction>(protected val executor: Executor) {

    internal val scope = CoroutineScope(SupervisorJob())

    open fun evict() {
        // Cancelling the scope stops the subscription-count collector, so onActive and onInactive
        // no longer fire after eviction.
        scope.cancel(CancellationException("Store Evicted!"))
    }

    internal var resumed = false
    internal var deferredResume = false

    protected open fun onActive() { }
    protected open fun onInactive() { }
    protected open fun onDeferredResume() { }

    /**
     * Processes [action] on [executor]: transforms it, reduces data and state, then publishes the outcome.
     */
    fun dispatch(action: StoreAction) {
        executor.execute {
            var current: StoreAction = action
            for (transform in actionTransforms) {
                // A transform returning null drops the action entirely: no reducer runs and no
                // outcome is published.
                current = current.transform() ?: return@execute
            }
            for (reducer in reducers) {
                // Reducers run in list order, each on the previous result (null before the first data);
                // a null result keeps the current data.
                data = reducer(data, current) ?: data
            }
            for (reducer in stateReducers) {
                // A null result keeps the current state.
                state = state.reducer(current) ?: state
            }
            publishOutcome()
        }
    }

    fun publishOutcome() {
        val state = state
        // Success with null data throws. For ErrorState, a single-use value is cleared once read,
        // so it is reported only once; a later publish falls back to a plain Exception.
        outcomes.value = when (state) {
            is EventDataState.Success ->
                LatteOutcome.Success(data ?: error("Data should not be null when state is Success"))
            is EventDataState.Loading, EventDataState.LoadingAdditionalData ->
                LatteOutcome.Progress(data)
            is EventDataState.ErrorState ->
                LatteOutcome.Failure(
                    state.error ?: state.value?.let { singleUse ->
                        singleUse.value?.also { singleUse.value = null }
                    } ?: Exception(),
                    data
                )
        }
    }

    protected open val actionTransforms: List<StoreAction.() -> StoreAction?> = listOf()

    protected open val reducers: List<(StoreData?, StoreAction) -> StoreData?> = listOf()

    open var data: StoreData? = null

    open val outcomes: MutableStateFlow<LatteOutcome<StoreData>> =
        MutableStateFlow(LatteOutcome.Progress(null))

    open val stateReducers: List<EventDataState.(StoreAction) -> EventDataState?> =
        listOf()

    open var state: EventDataState = EventDataState.Success

    companion object {
        /**
         * One thread shared by every store using it, so their dispatches run one at a time, in
         * submission order.
         */
        val singleThreadExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    }


    /**
     * Must stay below the outcomes initializer, because initializers run in textual order.
     */
    init {
        // Started undispatched, so that the collector reads the count before anyone can subscribe.
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            outcomes.subscriptionCount
                .map { it > 0 }
                .drop(1) // skip the initial subscription count
                .distinctUntilChanged()
                .collect { isActive ->
                    if (isActive) {
                        // onDeferredResume runs once per flag, before onActive.
                        if (deferredResume) {
                            deferredResume = false
                            onDeferredResume()
                        }
                        resumed = true
                        onActive()
                    } else {
                        resumed = false
                        onInactive()
                    }
                }
        }
    }

}
