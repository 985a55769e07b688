/*
 * Declares the error, and its two causes, that this use case reports.
 */
package com.dradatro.android.friends.suggestions.compact

open class SendFriendRequestUseCase {
    data class Error(val errorType: ErrorType) : Throwable()
    enum class ErrorType { NO_CONNECTION, OTHER_ERROR }
}
