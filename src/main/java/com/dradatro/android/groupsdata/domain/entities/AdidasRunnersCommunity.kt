/*
 * Immutable, parcelable group record for the community variant: it carries every shared Group
 * property plus a location, social and legal links, and optional terms of service.
 */
package com.dradatro.android.groupsdata.domain.entities

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable creator, so the lint check that expects a hand-written
 * CREATOR is suppressed.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class AdidasRunnersCommunity(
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
    override val primaryIliamSlotId: String,
    val location: Location?,
    val facebookLink: String,
    val privacyPolicyLink: String,
    val termsOfService: TermsOfService?
): Group, Parcelable
