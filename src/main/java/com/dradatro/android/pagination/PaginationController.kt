/*
 * Connects a presenter's pagination handler to a group-member adapter through Android Paging. A
 * NumberDataSourceFactory produces sources that load on a five-thread pool. LivePagedListBuilder
 * turns them into LiveData of PagedLists with page size 50 and prefetch distance 50. Each emitted
 * list is pushed to the adapter.
 */
package com.dradatro.android.pagination

import androidx.lifecycle.Observer
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.dradatro.android.groupsui.detail.view.PaginatedGroupMembersAdapter
import com.dradatro.android.groupsui.memberlist.presenter.GroupMemberListPresenter
import com.dradatro.android.pagination.number.NumberDataSourceFactory
import com.dradatro.android.network.groups.domain.GroupMember
import java.util.concurrent.Executors

class PaginationController<T : Any>(
    paginationHandler: GroupMemberListPresenter.PaginationHandler,
    pagedListAdapter: PaginatedGroupMembersAdapter
) {

    private val networkThreadExecutor = Executors.newFixedThreadPool(5)

    @Suppress("UNCHECKED_CAST")
    internal val pagedListObserver = Observer<PagedList<T>> { pagedListAdapter.submitList(it as PagedList<GroupMember>) }

    internal val dataSourceFactory = NumberDataSourceFactory<T>(paginationHandler, networkThreadExecutor)

    /**
     * Must stay below pagedListObserver and dataSourceFactory, because property initializers run
     * in order. observeForever has no lifecycle owner, so the observer stays active until removed
     * explicitly.
     */
    internal val pagedListLiveData = LivePagedListBuilder(
        dataSourceFactory, PagedList.Config.Builder().setPageSize(50).setPrefetchDistance(50).build()
    )
        .setFetchExecutor(networkThreadExecutor)
        .build()
        .also { it.observeForever(pagedListObserver) }

}
