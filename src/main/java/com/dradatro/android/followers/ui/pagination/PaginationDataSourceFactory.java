/*
 * Paging DataSource.Factory that builds a new PaginationDataSource on every create() call. It
 * passes the shared adapter, header list and content, plus a one-shot headersInvalidated flag, and
 * passes itself so the source can reach that flag.
 */
package com.dradatro.android.followers.ui.pagination;

import androidx.paging.DataSource;

import java.util.List;

public final class PaginationDataSourceFactory<K> extends DataSource.Factory<K, PaginationPayload<Object>> {

    public final PaginationAdapter<K> adapter;

    /**
     * Set by PaginationHeader.invalidate() through the data source. It is read and reset by the
     * next create().
     */
    public boolean headersInvalidated;

    public final List<PaginationHeader<?, ? extends PaginationViewHolder<?>>> headers;

    public final PaginationContent<?, ? extends PaginationViewHolder<?>, K> content;

    public PaginationDataSourceFactory(PaginationAdapter<K> adapter, List<? extends PaginationHeader<?, ? extends PaginationViewHolder<?>>> headers, PaginationContent<?, ? extends PaginationViewHolder<?>, K> content) {
        this.adapter = adapter;
        // Unchecked cast of the same list to the field's wildcard type. The list is not copied.
        this.headers = (List<PaginationHeader<?, ? extends PaginationViewHolder<?>>>) (List) headers;
        this.content = content;
    }

    @Override
    public DataSource<K, PaginationPayload<Object>> create() {
        PaginationAdapter<K> adapter = this.adapter;
        // Read then cleared, so only the next data source receives a true value. Later ones get
        // false until another invalidate().
        boolean headersInvalidated = this.headersInvalidated;
        this.headersInvalidated = false;
        return new PaginationDataSource<>(adapter, this, headersInvalidated, this.headers, this.content);
    }
}
