/*
 * Maps each list of groups emitted upstream into a GroupData list with one entry per group, in the
 * same order, and forwards it to the downstream collector. Each entry carries the group's id,
 * name, member count and avatar URL. It also holds an invite Intent built from the application
 * context and a flag that comes from a type check on the group.
 */
package com.dradatro.android.results.config

import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.groupsui.invite.InviteFeatureSource
import com.dradatro.android.groupsui.invite.view.GroupInviteFragment
import com.dradatro.android.leaderboard.model.GroupData
import com.dradatro.android.network.groups.domain.AdidasGroup
import com.dradatro.android.network.groups.domain.Group
import kotlinx.coroutines.flow.FlowCollector

internal class GroupDataSourceImplUserGroupsCollector(private val collector: FlowCollector<List<GroupData>>, private val impl: GroupDataSourceImpl) : FlowCollector<List<Group>> {


    override suspend fun emit(value: List<Group>) {
         // An empty upstream list is forwarded as an empty list, and a new invite Intent is built
         // for every group on every emission.
         collector.emit(
            value.map { group ->
                GroupData(
                    group.getId(),
                    group.getName(),
                    group.getMemberCount(),
                    group.getAvatarUrl(),
                    GroupInviteFragment.Companion.createIntent(
                        RtApplication.getInstance(),
                        group,
                        null,
                        InviteFeatureSource.GROUPS
                    ),
                    group is AdidasGroup
                )
            }
         )
    }
}
