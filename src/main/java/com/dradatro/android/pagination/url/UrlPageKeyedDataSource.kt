/*
 * Feeds a page-keyed paging list from a handler that loads pages by URL, using each page's
 * next-page URL as the key for the following load. The first load and later loads both go through
 * the handler with a callback. On error, the failed request is stored as a closure, and retry()
 * replays it once on the given executor.
 */
package com.dradatro.android.pagination.url

import com.dradatro.android.network.base.data.PagingResult
import com.dradatro.android.pagination.base.DataSourceWithRetry
import java.util.concurrent.Executor

internal class UrlPageKeyedDataSource<T : Any>(
    private val paginationHandler: UrlPaginationHandler<T>,
    private val executor: Executor
) : DataSourceWithRetry<String, T>() {

    /**
     * Holds the latest failed load and is cleared on each retry, so one failure is replayed at
     * most once.
     */
    private var retryAction: (() -> Any)? = null

    /**
     * Backward loads do nothing, so the list only grows forward from the first page.
     */
    override fun loadBefore(
        params: LoadParams<String>,
        callback: LoadCallback<String, T>
    ) {
    }

    override fun loadInitial(
        params: LoadInitialParams<String>,
        callback: LoadInitialCallback<String, T>
    ) {
        paginationHandler.loadFirstPage(
            object : UrlPaginationHandler.Callback<T> {
                override fun onError(error: Any) {
                    retryAction = { loadInitial(params, callback) }
                    paginationHandler.onItemsLoaded(error)
                }

                override fun onPageLoaded(result: PagingResult<T>) {
                    val overallCount = result.overallCount
                    if (overallCount != null) {
                        // Reports position 0 and the total count so the list can size
                        // placeholders, and a null previous key stops any loading before the first
                        // page.
                        callback.onResult(result.data, 0, overallCount, null, result.nextPageUrl)
                    } else {
                        callback.onResult(result.data, null, result.nextPageUrl)
                    }
                    paginationHandler.onRetry()
                }
            }
        )
    }

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, T>) {
        paginationHandler.loadPage(
            params.key,
            object : UrlPaginationHandler.Callback<T> {
                override fun onError(error: Any) {
                    retryAction = { loadAfter(params, callback) }
                    paginationHandler.onLoadFailed(error)
                }

                override fun onPageLoaded(result: PagingResult<T>) {
                    callback.onResult(result.data, result.nextPageUrl)
                }
            }
        )
    }

    override fun retry() {
        val retry = retryAction
        // Cleared before the closure runs, so a load that fails again can store a new closure
        // without it being overwritten afterwards.
        retryAction = null
        retry?.let { executor.execute { it.invoke() } }
    }
}
