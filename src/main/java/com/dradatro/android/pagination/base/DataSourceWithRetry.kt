/*
 * Page-keyed Paging source whose subclasses must provide retry().
 */
package com.dradatro.android.pagination.base

import androidx.paging.PageKeyedDataSource

abstract class DataSourceWithRetry<Key : Any, Value : Any> : PageKeyedDataSource<Key, Value>() {
    abstract fun retry()
}
