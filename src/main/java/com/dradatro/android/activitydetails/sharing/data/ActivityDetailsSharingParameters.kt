/*
 * Sealed base carrying the list of share values for each sharing-parameter subclass.
 */
package com.dradatro.android.activitydetails.sharing.data

sealed class ActivityDetailsSharingParameters(
    val values: List<ActivityDetailsRtShareValue>
)
