package com.dradatro.android.groupsui.util.config

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import com.dradatro.android.groupsui.detail.view.GroupDetailsActivity
import com.dradatro.android.network.groups.domain.Group

/**
 * Host-side hooks the groups UI calls for navigation, lifecycle notifications and group URLs.
 */
interface GroupsConfig {

    /**
     * Everything the leaderboard screen needs. inviteToGroup is a ready-built Intent, not built by
     * the leaderboard.
     */
    data class LeaderboardParams(
        val groupId: String,
        val groupName: String,
        val memberCount: Int,
        val avatarUrl: String?,
        val inviteToGroup: Intent,
        val isARGroup: Boolean
    )

    /**
     * Can only be called from within a composition.
     */
    @Composable
    fun ShowGroupComposable(groupId: String, groupName: String)

    /**
     * The group's contribution to challenges, drawn by the host; hosts without challenges for
     * groups draw nothing.
     */
    @Composable
    fun GroupChallengeContribution(groupId: String, analyticsScreenSource: String) {}

    fun openLeaderboard(activity: GroupDetailsActivity, groupParams: LeaderboardParams)
    fun onGroupsEntered()
    fun onGroupsExited()
    fun onGroupsReset()
    fun onGroupsRefresh()
    fun openGroupInvite(group: Group)
    fun openGroupWebView(activity: Context, url: String)
    fun openGroupMembers(group: Group)
    fun openGroupScreen(context: Context, groupId: String, groupName: String)
    fun buildGroupUrl(guid: String, slug: String): String
    fun createGroupIntent(context: Context, url: String): Intent
    fun createGroupDetailsIntent(activity: GroupDetailsActivity, group: Group): Intent

    /** Opens the profile of a group member (uiSource: the screen it was opened from, for tracking). */
    fun openGroupForUser(context: Context, userGuid: String, uiSource: String?)

    /** The screen that lists the events of the group with this slug. */
    fun getEventsListIntent(context: Context, groupSlug: String): Intent

    /** The link to share for a group's url (it carries a query string), for the app named by appId. */
    fun getGroupDeepLinkUrl(url: String, appId: String): String

    /** Whether the host has the adidas Runners groups. */
    fun hasAdidasGroupsFeature(): Boolean

    /** Whether groups can be shared and members invited. */
    val communitySharingEnabled: Boolean

    /** Told before the group details screen loads its group; hosts without group features do nothing. */
    fun prepareGroupDetails() {}

    /** Told when the user joined a group; hosts without group features do nothing. */
    fun onUserJoinedGroup(group: Group) {}

    /** Told when the user left a group; hosts without group features do nothing. */
    fun onUserLeftGroup(group: Group) {}
}
