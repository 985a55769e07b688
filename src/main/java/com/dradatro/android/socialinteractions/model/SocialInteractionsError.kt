/*
 * Failures as exceptions: NoConnection, or OtherError carrying the underlying cause.
 */
package com.dradatro.android.socialinteractions.model

sealed class SocialInteractionsError : Exception() {
    object NoConnection : SocialInteractionsError()
    class OtherError(val throwable: Throwable) : SocialInteractionsError()
}
