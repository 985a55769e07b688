/*
 * Holds one user's invitation to a group as a Parcelable value with mutable action and acceptance
 * flags.
 */
package com.dradatro.android.network.events.data.event

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GroupInvitation(
    val id: String?,
    var userId: String?,
    var firstName: String?,
    var lastName: String?,
    var avatarUrl: String? = "",
    var profileUrl: String?,
    var userActionInProgress: Boolean,
    var accepted: Boolean
) : Parcelable
