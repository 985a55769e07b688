/*
 * Callbacks for retry, load failure with a placeholder, and loaded items.
 */
package com.dradatro.android.pagination.base

abstract class PaginationHandler<T> {

    abstract fun onRetry()

    abstract fun onLoadFailed(placeholder: Any)

    abstract fun onItemsLoaded(items: Any)

}
