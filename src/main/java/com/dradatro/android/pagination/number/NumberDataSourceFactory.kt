/*
 * Creates number-keyed paged data sources that all share one handler and executor. Each new source
 * is published through LiveData, so observers always reach the current one, for example to retry
 * it.
 */
package com.dradatro.android.pagination.number

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.dradatro.android.groupsui.memberlist.presenter.GroupMemberListPresenter
import com.dradatro.android.pagination.base.DataSourceFactory
import com.dradatro.android.pagination.base.DataSourceWithRetry
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

class NumberDataSourceFactory<T : Any>(
        handler: GroupMemberListPresenter.PaginationHandler,
        executor: ExecutorService
) : DataSourceFactory<Int, T>() {

    /**
     * The handler must be a NumberPaginationHandler or construction throws ClassCastException;
     * only the element type T goes unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    private val paginationHandler: NumberPaginationHandler<T> = handler as NumberPaginationHandler<T>
    private val executor: Executor = executor
    override val sourceLiveData = MutableLiveData<DataSourceWithRetry<Int, T>>()


    override fun create(): DataSource<Int, T> = NumberPageKeyedDataSource(paginationHandler, executor).also {
        sourceLiveData.postValue(it)
    }

}
