/*
 * Parcelable input naming an activity and a user, with flags for which traces to load.
 */
package com.dradatro.android.activitydetails.usecase

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GetTracesParams(
    val activityId: String,
    val userId: String,
    val hasGpsTrace: Boolean,
    val hasHeartRateTrace: Boolean
) : Parcelable
