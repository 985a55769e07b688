/*
 * Parcelable record of one group shown on the leaderboard, carrying an Intent for inviting to that
 * group.
 */
package com.dradatro.android.leaderboard.model

import android.content.Intent
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GroupData(
    val groupId: String,
    val groupName: String,
    val memberCount: Int,
    val avatarUrl: String?,
    val inviteToGroup: Intent,
    val isARGroup: Boolean,
) : Parcelable
