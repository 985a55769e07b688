/*
 * Builds a new PageKeyedParticipantsDataSource with the same API, parameters and executor each
 * time the paging library asks for one. It also posts that source to latestSource, so observers
 * can reach the current source's networkState, memberCounts and retryCallback.
 */
package com.dradatro.android.adidascommunity.participants.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.dradatro.android.adidascommunity.participants.repo.ParticipantsRequestParameters
import com.dradatro.android.network.groups.RtNetworkGroups
import com.dradatro.android.network.groups.domain.GroupMember
import java.util.concurrent.Executor

class ParticipantsDataSourceFactory(
    private val groupsApi: RtNetworkGroups,
    private val requestParams: ParticipantsRequestParameters,
    private val retryExecutor: Executor
) : DataSource.Factory<String, GroupMember>() {
    val latestSource = MutableLiveData<PageKeyedParticipantsDataSource>()
    override fun create(): DataSource<String, GroupMember> {
        val source = PageKeyedParticipantsDataSource(groupsApi, requestParams, retryExecutor)
        // postValue delivers the source on the main thread later, so latestSource can briefly
        // still hold the previous source.
        latestSource.postValue(source)
        return source
    }
}
