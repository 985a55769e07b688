/*
 * Sealed short-link failures; beside the shared cases it adds ApiFail, and Unknown wraps the
 * original throwable.
 */
package com.dradatro.android.deeplinking.vanityurl.model

sealed class VanityUrlShortLinkError : Exception() {
    object NoConnection : VanityUrlShortLinkError()
    object Cancelled : VanityUrlShortLinkError()
    object ApiFail : VanityUrlShortLinkError()
    data class Unknown(val throwable: Throwable) : VanityUrlShortLinkError()
}
