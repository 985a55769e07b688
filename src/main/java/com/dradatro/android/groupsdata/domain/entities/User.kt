package com.dradatro.android.groupsdata.domain.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A user as a group shows it (member, inviting user).
 */
@Parcelize data class User(
    val guid: String,
    val firstName: String,
    val lastName: String,
    val avatarUrl: String
): Parcelable
