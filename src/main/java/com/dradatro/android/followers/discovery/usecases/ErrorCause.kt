/*
 * Failure cause carried by Result.Error: no connection, or any other failure.
 */
package com.dradatro.android.followers.discovery.usecases

enum class ErrorCause {
    NO_CONNECTION,
    OTHER_ERROR
}
