/*
 * Parcelable snapshot of a user's event status, with progress, distance and duration defaulting to
 * 0 and the user fields to null.
 */
package com.dradatro.android.events.data.event

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize data class UserStatus(
    val id: String,
    val status: EventsUserStatus,
    val progress: Long = 0L,
    val distance: Long = 0L,
    val duration: Long = 0L,
    val avatarUrl: String? = null,
    val userId: Long? = null,
    val userName: String? = null,
) : Parcelable
