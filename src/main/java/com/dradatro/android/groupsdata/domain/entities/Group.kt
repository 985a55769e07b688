/*
 * Shared contract for the group kinds, sealed so that type checks such as the one in copyGroup can
 * cover each implementation.
 */
package com.dradatro.android.groupsdata.domain.entities

import android.os.Parcelable

/**
 * Every implementation must also be Parcelable.
 */
sealed interface Group: Parcelable {
    val guid: String
    val slug: String
    val name: String
    val descriptionShort: String
    val groupAvatarUrl: String
    val groupLogoUrl: String
    val memberCount: Int
    val isUserMember: Boolean
    val currentUserMemberGuid: String?
    val isUserAdmin: Boolean
    val pendingInvitation: GroupInvitation?
    val statistics: GroupStatistics?
    val seeMoreLink: String?
    val primaryIliamSlotId: String
}
