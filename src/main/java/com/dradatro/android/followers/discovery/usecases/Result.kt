/*
 * Outcome with one success case and an error case carrying its source and cause.
 */
package com.dradatro.android.followers.discovery.usecases

sealed class Result {
    object Success : Result()
    data class Error(val source: ErrorSource, val cause: ErrorCause) : Result()
}
