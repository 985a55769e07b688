/*
 * Base class for header sections shown above paged content. Subclasses build their view holder and
 * load their items. invalidate() works only once dataSource has been assigned: under the source's
 * lock it sets the factory's headersInvalidated unless d() returns true, then calls b().
 */
package com.dradatro.android.followers.ui.pagination;

import android.view.ViewGroup;

import java.util.List;

import kotlin.coroutines.Continuation;

public abstract class PaginationHeader<T, V extends PaginationViewHolder<T>> {

    /**
     * Null until assigned. While null, invalidate() does nothing.
     */
    public PaginationDataSource<?> dataSource;

    public abstract V createViewHolder(ViewGroup viewGroup);

    public abstract Object loadItems(Continuation<? super List<? extends T>> continuation);

    public final void invalidate() {
        PaginationDataSource<?> paginationDataSource = this.dataSource;
        if (paginationDataSource != null) {
            // The lock on the data source keeps setting the flag and calling b() in one step with
            // any other code that synchronizes on the same source.
            synchronized (paginationDataSource) {
                if (!paginationDataSource.d()) {
                    paginationDataSource.dataSourceFactory.headersInvalidated = true;
                }
                paginationDataSource.b();
            }
        }
    }
}
