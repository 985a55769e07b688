/*
 * Sealed marketing-consent failures: one wraps an unexpected throwable, and the other carries
 * unsupported-type text.
 */
package com.dradatro.android.events.exceptions

sealed class MarketingConsentError : Exception() {

    data class UnexpectedError(val throwable: Throwable) : MarketingConsentError()

    data class EventTypeIsNotSupported(val error: String) : MarketingConsentError()
}
