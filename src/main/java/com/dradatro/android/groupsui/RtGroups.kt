/*
 * Entry points for opening group screens. resolveTrackingName turns known source keys into
 * tracking names. openGroupDetails applies that name before starting the details screen for a
 * result, while openInvite starts the invite screen without waiting for one.
 */
package com.dradatro.android.groupsui

import android.content.Context
import androidx.fragment.app.Fragment
import com.dradatro.android.groupsui.detail.view.GroupDetailsActivity
import com.dradatro.android.groupsui.invite.InviteFeatureSource
import com.dradatro.android.groupsui.invite.view.GroupInviteFragment
import com.dradatro.android.groupsui.util.LegacyGroupsMapper
import com.dradatro.android.network.groups.domain.Group

object RtGroups {
    /**
     * Known keys map to fixed names, e.g. "AR_OVERVIEW" gives "ar_groups_overview"; any other
     * value, null included, is returned unchanged.
     */
    @JvmStatic
    fun resolveTrackingName(trackingName: String?) = when (trackingName) {
        "AR_OVERVIEW" -> "ar_groups_overview"
        "GROUPS_OVERVIEW" -> "groups_overview"
        "COMMUNITY_LEADERBOARD" -> "challenge_groups_leaderboard"
        "DEEP_LINKING" -> "deep_link"
        "PROMOTION_VIEW" -> "progress_promotion_view"
        else -> trackingName
    }

    @JvmStatic
    fun openGroupDetails(fragment: Fragment, group: Group, trackingSource: String?, requestCode: Int) = with(fragment) {
        // The activity is started from the fragment, so its result reaches that fragment's
        // onActivityResult with the same requestCode; the group is converted by the mapper first.
        startActivityForResult(GroupDetailsActivity.createIntent(requireContext(), LegacyGroupsMapper.toDomainGroup(group), resolveTrackingName(trackingSource)), requestCode)
    }

    @JvmStatic
    fun openInvite(context: Context, group: Group, trackingSource: String?, featureSource: InviteFeatureSource) {
        context.startActivity(GroupInviteFragment.createIntent(context, group, trackingSource, featureSource))
    }

}
