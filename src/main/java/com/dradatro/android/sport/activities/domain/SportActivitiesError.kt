/*
 * Sealed set of exceptions for sport activity loading, so callers can match every case in a when.
 */
package com.dradatro.android.sport.activities.domain

sealed class SportActivitiesError : Exception() {
    object NoSportActivityData : SportActivitiesError()
    object NoConnection : SportActivitiesError()

    @Suppress("unused")
    class OtherError(exception: Throwable) : SportActivitiesError()
}
