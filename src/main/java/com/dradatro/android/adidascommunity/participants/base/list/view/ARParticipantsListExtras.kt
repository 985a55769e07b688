package com.dradatro.android.adidascommunity.participants.base.list.view

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the participants list screen shows, handed to CommunityParticipantsListActivity under
 * "arg_extras" by the compact participants views: crew or members, of which group, and how many
 * participants it loads (maxItems) in pages of pageSize.
 */
@Parcelize
data class ARParticipantsListExtras(
    val maxItems: Int,
    val isCrew: Boolean,
    val pageSize: Int,
    val groupId: String
) : Parcelable
