/*
 * Marketing consent failures: an unsupported type message, or any unexpected throwable wrapped.
 */
package com.dradatro.android.events.domain.entities

sealed class MarketingConsentError : Exception() {
    data class EventTypeIsNotSupported(val error: String) : MarketingConsentError()
    data class UnexpectedError(val throwable: Throwable) : MarketingConsentError()
}
