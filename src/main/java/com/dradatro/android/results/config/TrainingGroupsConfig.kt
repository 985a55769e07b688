package com.dradatro.android.results.config

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import com.dradatro.android.adidascommunity.RtAdidasCommunity
import com.dradatro.android.adidascommunity.RtAdidasCommunityFilters
import com.dradatro.android.adidascommunity.RtEventsFilters
import com.dradatro.android.adidascommunity.list.view.CommunityEventsListActivity
import com.dradatro.android.common.util.WebserviceUtils
import com.dradatro.android.groupsui.detail.view.GroupDetailsActivity
import com.dradatro.android.groupsui.util.config.GroupsConfig
import com.dradatro.android.network.groups.domain.Group
import com.dradatro.android.userprofile.RtUserProfile

/**
 * Groups setup of this app. Groups are not a feature of this app: it shows no group content of its
 * own and has no group leaderboard or member list; links and group pages open as the groups UI asks.
 */
object TrainingGroupsConfig : GroupsConfig {

    @Composable
    override fun ShowGroupComposable(groupId: String, groupName: String) {
    }

    override fun openLeaderboard(activity: GroupDetailsActivity, groupParams: GroupsConfig.LeaderboardParams) {
    }

    override fun onGroupsEntered() {
    }

    override fun onGroupsExited() {
    }

    override fun onGroupsReset() {
    }

    override fun onGroupsRefresh() {
    }

    override fun openGroupInvite(group: Group) {
    }

    override fun openGroupWebView(activity: Context, url: String) {
        activity.startActivity(createGroupIntent(activity, url))
    }

    override fun openGroupMembers(group: Group) {
    }

    override fun openGroupScreen(context: Context, groupId: String, groupName: String) {
    }

    override fun buildGroupUrl(guid: String, slug: String): String = "${WebserviceUtils.getWebPortalUrl()}/groups/$slug"

    override fun createGroupIntent(context: Context, url: String): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(url))

    override fun openGroupForUser(context: Context, userGuid: String, uiSource: String?) {
        RtUserProfile.openSocialProfile(context, userGuid, uiSource ?: "groups")
    }

    // A group's events link carries only the slug: the list looks the group up by it, and its events are asked for
    // with the slug as their owner.
    override fun getEventsListIntent(context: Context, groupSlug: String): Intent =
        CommunityEventsListActivity.createIntent(
            context,
            groupSlug = groupSlug,
            filters = groupEventsFilters(groupSlug)
        )

    // The app's web redirect service opens the link in the app that handles it.
    override fun getGroupDeepLinkUrl(url: String, appId: String): String =
        "https://rbt.sportsapp.example/v1/redirect/mobile/?target_link=" + Uri.encode(url)

    override fun hasAdidasGroupsFeature(): Boolean = false

    override val communitySharingEnabled: Boolean = false

    // The group details' "upcoming events" entry (its only caller): the group's community events.
    override fun createGroupDetailsIntent(activity: GroupDetailsActivity, group: Group): Intent =
        RtAdidasCommunity.getEventsIntent(
            activity,
            filterByCommunityOwnerId = group.getId(),
            filters = groupEventsFilters(group.getId())
        )

    /** The community events whose participants group the group [owner] (its id or slug) owns, 50 a page. */
    private fun groupEventsFilters(owner: String) =
        RtAdidasCommunityFilters(listOf(RtEventsFilters.AdidasTypes.PARTICIPANTS_GROUP), 50, owner, "adidas_runners_group")
}
