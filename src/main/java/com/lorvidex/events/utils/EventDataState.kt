/*
 * Models the load states of event data as a closed set, so a when over them can be exhaustive.
 */
package com.lorvidex.events.utils

sealed class EventDataState {
    object Loading : EventDataState()
    object Success : EventDataState()
    object LoadingAdditionalData : EventDataState()
    /**
     * Both fields default to null, so an error may carry a single-use wrapper, a raw throwable,
     * both or neither.
     */
    class ErrorState(val value: EventSingleUseValue<Throwable>? = null, val error: Throwable? = null) : EventDataState()
}
