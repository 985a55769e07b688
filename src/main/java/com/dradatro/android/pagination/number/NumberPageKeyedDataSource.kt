/*
 * Loads a list through the handler one numbered page at a time, starting at page 1 and moving only
 * forward, with the page number as the Paging key. A page reports that more pages follow when its
 * nextPageUrl is non-null. A failed load stores itself as a retry action, which retry runs on the
 * network executor.
 */
package com.dradatro.android.pagination.number

import com.dradatro.android.network.base.data.PagingResult
import com.dradatro.android.pagination.base.DataSourceWithRetry
import java.util.concurrent.Executor

internal class NumberPageKeyedDataSource<T : Any>(
    private val handler: NumberPaginationHandler<T>,
    private val networkThreadExecutor: Executor
): DataSourceWithRetry<Int, T>() {

    /**
     * Holds only the most recent failed load, and a later failure replaces it.
     */
    private var retryAction: (() -> Unit)? = null

    override fun retry() {
        // Clearing the action before running it means each failure is retried at most once, and a
        // second retry call does nothing until a load fails again.
        val action = this.retryAction
        this.retryAction = null
        if (action != null) networkThreadExecutor.execute { action.invoke() }
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, T>
    ) {
        handler.loadPage(1, object : NumberPaginationHandler.Callback<T> {
            override fun onSuccess(result: PagingResult<T>) {
                val hasMorePages = result.nextPageUrl != null
                if (result.overallCount != null) {
                    // With a known count, position 0 and the total let Paging show placeholders if
                    // they are enabled; for example, 20 items out of 95 leave 75 placeholders.
                    callback.onResult(result.data, 0, result.overallCount!!, null, if (hasMorePages) 2 else null)
                } else {
                    callback.onResult(result.data, null, if (hasMorePages) 2 else null)
                }
                handler.onRetry()
            }

            override fun onError(error: Any) {
                retryAction = {
                    loadInitial(params, callback)
                }
                handler.onItemsLoaded(error)
            }
        })
    }


    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, T>
    ) {
        val page = params.key
        // For example, key 3 loads page 3 and, if more pages follow, passes 4 as the next key.
        val nextPage = page + 1
        handler.loadPage(page, object : NumberPaginationHandler.Callback<T> {
            override fun onSuccess(result: PagingResult<T>) {
                val hasMorePages = result.nextPageUrl != null
                callback.onResult(result.data, if (hasMorePages) nextPage else null)
            }

            override fun onError(error: Any) {
                retryAction = {
                    loadAfter(params, callback)
                }
                handler.onLoadFailed(error)
            }
        })
    }

    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, T>
    ) {
        // Pages are only loaded forward, so nothing is loaded before the initial page
    }
}
