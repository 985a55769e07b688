/*
 * Builds a paged, observable participant listing. A data source factory wraps the groups endpoint
 * and the request, and LivePagedListBuilder loads pages on the shared executor. The factory's
 * latest source then feeds member counts, network state, retry and refresh.
 */
package com.dradatro.android.adidascommunity.participants.repo

import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.lifecycle.switchMap

import com.dradatro.android.adidascommunity.participants.paging.ParticipantsDataSourceFactory
import com.dradatro.android.adidascommunity.participants.paging.ParticipantsListing
import com.dradatro.android.network.groups.RtNetworkGroups
import com.dradatro.android.network.groups.domain.GroupMember

import java.util.concurrent.ExecutorService

class CommunityParticipantsRepo(
    private val executor: ExecutorService,
    private val groupsEndpoint: RtNetworkGroups
) : ParticipantsRepo {
    /**
     * Each call makes a fresh factory and listing. Pages hold 5 items, so under the paging
     * library's defaults the first load hint is 15 and prefetching starts 5 items from the end.
     */
    override fun getParticipants(requestParameters: ParticipantsRequestParameters): ParticipantsListing<GroupMember> {
        // Create a data source factory based on the request parameters
        val dataSourceFactory = ParticipantsDataSourceFactory(groupsEndpoint, requestParameters, executor)

        // Configure the PagedList
        val config = PagedList.Config.Builder().setPageSize(5).build()

        // Live object created out of the above
        val participants = LivePagedListBuilder(dataSourceFactory, config).setFetchExecutor(executor).build()

        val latestSource = dataSourceFactory.latestSource
        // switchMap follows whichever source is latest, so counts and network state switch over
        // whenever the factory publishes a new source.
        return ParticipantsListing(
            pagedList = participants,
            memberCounts = latestSource.switchMap { it.memberCounts },
            networkState = latestSource.switchMap { it.networkState },
            retry = {
                val source = dataSourceFactory.latestSource.value
                if (source != null) {
                    // Take the pending retry so it only runs once
                    val previousRetry = source.retryCallback
                    // With no source yet or no pending callback, retry does nothing; the callback
                    // runs on the source's own retry executor, not on the caller's thread.
                    source.retryCallback = null
                    if (previousRetry != null) {
                        source.retryExecutor.execute { previousRetry() }
                    }
                }
            },
            refresh = { dataSourceFactory.latestSource.value?.invalidate() }
        )
    }
}
