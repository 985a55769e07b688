package com.dradatro.android.pagination

import androidx.lifecycle.Observer
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.dradatro.android.groupsui.detail.view.PaginatedGroupMembersAdapter
import com.dradatro.android.groupsui.memberlist.presenter.GroupMemberListPresenter
import com.dradatro.android.pagination.number.NumberDataSourceFactory
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors

class PaginationController<T>(
    paginationHandler: GroupMemberListPresenter.PaginationHandler,
    pagedListAdapter: PaginatedGroupMembersAdapter
) {

    /**
     * One pool of five threads serves both the factory's loads and the fetch dispatcher below.
     */
    private val networkThreadExecutor = Executors.newFixedThreadPool(5)

    private val pagedListCallback = Observer<PagedList<T>> { pagedListAdapter.submitList(it) }

    internal val dataSourceFactory = NumberDataSourceFactory(paginationHandler, networkThreadExecutor)

    private val pagedList = LivePagedListBuilder(
        dataSourceFactory, PagedList.Config.Builder().setPageSize(50).setPrefetchDistance(50).build()
    )
        .setFetchDispatcher(networkThreadExecutor.asCoroutineDispatcher())
        .build()
        .also { it.observeForever(pagedListCallback) }

}
