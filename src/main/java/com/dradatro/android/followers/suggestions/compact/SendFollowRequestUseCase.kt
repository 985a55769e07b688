/*
 * Declares a throwable error carrying a nullable category separating missing connection from other
 * failures.
 */
package com.dradatro.android.followers.suggestions.compact

class SendFollowRequestUseCase {

    data class Error(val errorType: ErrorType?) : Throwable()

    enum class ErrorType {
        NO_CONNECTION,
        OTHER_ERROR
    }
}
