/*
 * Which discovery operation failed, paired with ErrorCause inside Result.Error.
 */
package com.dradatro.android.followers.discovery.usecases

enum class ErrorSource {
    FETCHING_SUGGESTIONS,
    DISMISSING_SUGGESTIONS
}
