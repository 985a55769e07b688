/*
 * Sealed error cases a `when` can match exhaustively, with Unknown carrying the original
 * throwable.
 */
package com.dradatro.android.deeplinking.vanityurl.model

sealed class VanityUrlError : Exception() {
    object NoConnection : VanityUrlError()
    object NotMappingFound : VanityUrlError()
    object Cancelled : VanityUrlError()
    data class Unknown(val throwable: Throwable) : VanityUrlError()
}
