/*
 * Cold Flow of GroupData lists: every collect subscribes to the wrapped group flow again and
 * routes its emissions through GroupDataSourceImplUserGroupsCollector for mapping.
 */
package com.dradatro.android.results.config

import com.dradatro.android.leaderboard.model.GroupData
import com.dradatro.android.network.groups.domain.Group
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class GroupDataSourceImplUserGroupsFlow(val flow: Flow<List<Group>>, val impl: GroupDataSourceImpl) : Flow<List<GroupData>> {




    public override suspend fun collect(collector: FlowCollector<List<GroupData>>) {
        flow.collect(GroupDataSourceImplUserGroupsCollector(collector, impl))
    }
}
