/*
 * Parcelable group statistics: total distance and average participants.
 */
package com.dradatro.android.groupsdata.domain.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize data class GroupStatistics(
    val totalDistance: Long,
    val avgParticipants: Float
): Parcelable
