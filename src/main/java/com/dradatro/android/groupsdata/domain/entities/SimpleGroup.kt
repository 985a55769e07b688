package com.dradatro.android.groupsdata.domain.entities

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A group that is no adidas runners community: only the fields that every Group has.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class SimpleGroup(
    override val guid: String,
    override val slug: String,
    override val name: String,
    override val descriptionShort: String,
    override val groupAvatarUrl: String,
    override val groupLogoUrl: String,
    override val memberCount: Int,
    override val isUserMember: Boolean,
    override val currentUserMemberGuid: String?,
    override val isUserAdmin: Boolean,
    override val pendingInvitation: GroupInvitation?,
    override val statistics: GroupStatistics?,
    override val seeMoreLink: String?,
    override val primaryIliamSlotId: String
): Group, Parcelable
