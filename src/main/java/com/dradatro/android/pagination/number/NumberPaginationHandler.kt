/*
 * Declares how a numbered page is fetched: subclasses implement loadPage and report the outcome
 * through onSuccess or onError on the given callback.
 */
package com.dradatro.android.pagination.number

import com.dradatro.android.network.base.data.PagingResult
import com.dradatro.android.pagination.base.PaginationHandler

abstract class NumberPaginationHandler<T> : PaginationHandler<T>() {
    interface Callback<T> {
        fun onSuccess(result: PagingResult<T>)
        fun onError(error: Any)
    }

    abstract fun loadPage(page: Int, callback: Callback<T>)
}
