/*
 * Reports paging outcomes: either an error, or a loaded page's item count and whether a further
 * page exists.
 */
package com.dradatro.android.socialfeed.features.likes.view;

public interface PagingCallback
{
    void onError(Throwable error);
    void onPageLoaded(int count, boolean nextPageAvailable);
}
