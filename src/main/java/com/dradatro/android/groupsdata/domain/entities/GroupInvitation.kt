/*
 * Parcelable pending invitation holding its identifier and the user who sent it.
 */
package com.dradatro.android.groupsdata.domain.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize data class GroupInvitation(
    val guid: String,
    val invitingUser: User
): Parcelable
