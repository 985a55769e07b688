/*
 * Paging source factory that also exposes a MutableLiveData holding the current retryable source.
 */
package com.dradatro.android.pagination.base

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

abstract class DataSourceFactory<Key : Any, Value : Any>(): DataSource.Factory<Key, Value>() {
    abstract val sourceLiveData: MutableLiveData<DataSourceWithRetry<Key, Value>>
}
