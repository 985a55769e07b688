/*
 * Scroll listener for paging. On each scroll it compares the last visible position with the item
 * count. When fewer than visibleThreshold items remain past it, onLoadMore is called with the next
 * page number. The loading flag blocks further requests until the item count grows, and a
 * shrinking count resets paging to startingPageIndex.
 */
package com.dradatro.android.friends;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public int currentPage;
    public final LinearLayoutManager layoutManager;
    public boolean loading;
    public final Function1<Integer, Unit> onLoadMore;
    public int previousTotalItemCount;
    public int startingPageIndex;
    public int visibleThreshold;

    @SuppressWarnings("unchecked")
    public EndlessScrollListener(LinearLayoutManager layoutManager, Function1<? super Integer, Unit> onLoadMore) {
        this.layoutManager = layoutManager;
        this.onLoadMore = (Function1<Integer, Unit>) onLoadMore;
        this.visibleThreshold = 5;
        this.currentPage = 1;
        // Starts true, so no request fires until items first appear and clear the flag.
        this.loading = true;
        this.startingPageIndex = 1;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int findLastVisibleItemPosition = this.layoutManager.findLastVisibleItemPosition();
        int itemCount = this.layoutManager.getItemCount();
        // The list shrank, e.g. after a reset: start paging again from the first page
        if (itemCount < this.previousTotalItemCount) {
            int firstPage = this.startingPageIndex;
            this.currentPage = firstPage;
            this.previousTotalItemCount = itemCount;
            // An empty list keeps loading set and waits for data; a non-empty one may ask for the
            // next page straight away.
            this.loading = itemCount == 0;
        }
        // A larger count means the requested page arrived, so record it and allow the next
        // request.
        if (this.loading && itemCount > this.previousTotalItemCount) {
            this.loading = false;
            this.previousTotalItemCount = itemCount;
        }
        int threshold = this.visibleThreshold;
        // E.g. with 20 items and last visible position 15, 15+5=20 is not more than 20, so nothing
        // happens; at position 16, 21 > 20 asks for page 2.
        if (!this.loading && findLastVisibleItemPosition + threshold > itemCount) {
            this.onLoadMore.invoke(Integer.valueOf(++this.currentPage));
            this.loading = true;
        }
    }
}
