/*
 * Declares a throwable error with a nullable category: no connection, or other.
 */
package com.dradatro.android.followers.suggestions.compact

class DismissFollowSuggestionUseCase {

    data class Error(val errorType: ErrorType?) : Throwable()

    enum class ErrorType {
        NO_CONNECTION,
        OTHER_ERROR
    }
}
