/*
 * Sorts sport activity loading failures into empty data, no connection, or any other exception.
 */
package com.dradatro.android.sport.activities.features.domain

sealed class SportActivitiesError : Exception() {
    object NoSportActivityData : SportActivitiesError()
    object NoConnection : SportActivitiesError()
    class OtherError(exception: Throwable) : SportActivitiesError()
}
