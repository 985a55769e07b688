/*
 * Paging factory for pages keyed by URL. Each create() builds a new UrlPageKeyedDataSource over
 * the shared handler and executor and passes it to liveData.j. Observers of getLiveData can then
 * reach the current source through its DataSourceWithRetry type.
 */
package com.dradatro.android.pagination.url;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.dradatro.android.pagination.base.DataSourceFactory;
import com.dradatro.android.pagination.base.DataSourceWithRetry;

import java.util.concurrent.Executor;

public final class UrlDataSourceFactory<T> extends DataSourceFactory<String, T> {
    public final MutableLiveData<DataSourceWithRetry<String, T>> liveData;
    public final Executor executor;
    public final UrlPaginationHandler<T> paginationHandler;

    public UrlDataSourceFactory(UrlPaginationHandler<T> paginationHandler, Executor executor) {
        this.paginationHandler = paginationHandler;
        this.executor = executor;
        this.liveData = new MutableLiveData<>();
    }

    @Override
    public DataSource<String, T> create() {
        // The paging library calls create() again after each invalidation, and an invalidated
        // source can't be reused, so a fresh one is built every time while the handler and
        // executor carry over.
        UrlPageKeyedDataSource urlPageKeyedDataSource = new UrlPageKeyedDataSource(this.paginationHandler, this.executor);
        this.liveData.j(urlPageKeyedDataSource);
        return urlPageKeyedDataSource;
    }

    @Override
    public MutableLiveData<DataSourceWithRetry<String, T>> getLiveData() {
        return this.liveData;
    }
}
