/*
 * Contract for loading pages addressed by URL. loadFirstPage starts without a URL, and loadPage
 * fetches the page at a given URL. Both report through Callback, with either a PagingResult or an
 * error object.
 */
package com.dradatro.android.pagination.url;

import com.dradatro.android.network.base.data.PagingResult;
import com.dradatro.android.pagination.base.PaginationHandler;

public abstract class UrlPaginationHandler<T> extends PaginationHandler<T> {

    public interface Callback<T> {
        void onError(Object error);

        void onPageLoaded(PagingResult<T> result);
    }

    public abstract void loadFirstPage(Callback<T> callback);

    public abstract void loadPage(String url, Callback<T> callback);
}
