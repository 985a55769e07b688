/*
 * Fires a callback when the last adapter item is visible once scrolling changes state, at most
 * once for each distinct item count. The listener's lastItemCount is shared state that suppresses
 * repeat calls until the adapter's size changes.
 */
package com.dradatro.android.groupsui.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHelper {

    /**
     * lastItemCount records the item count at the last notification. It starts at 0, so an empty
     * adapter never triggers a call.
     */
    public static abstract class OnScrolledToEndListener {
        public int lastItemCount;

        public abstract void onScrolledToEnd();
    }

    public static void addOnScrolledToEndListener(final RecyclerView recyclerView, final OnScrolledToEndListener listener) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // Checks for null first; the instanceof test alone would also reject null.
        if (layoutManager == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            throw new IllegalArgumentException("The given RecyclerView needs to have a LinearLayoutManager set.");
        }

        // No check necessary, it is already checked if it is a LinearLayoutManager, therefore the cast is safe.
        final LinearLayoutManager manager = (LinearLayoutManager) layoutManager;

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                RecyclerView.Adapter adapter = recyclerView.getAdapter();

                if (adapter == null) {
                    return;
                }

                int itemCount = adapter.getItemCount();
                // Already notified for this item count
                if (listener.lastItemCount == itemCount) {
                    return;
                }

                int lastVisiblePosition = manager.findLastVisibleItemPosition();
                // Compares the position with the last index, so a partly visible last item also
                // counts as the end.
                if (lastVisiblePosition == itemCount - 1) {
                    listener.lastItemCount = itemCount;
                    listener.onScrolledToEnd();
                }
            }
        });
    }
}
