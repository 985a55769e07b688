/*
 * LinearLayoutManager whose vertical scrolling can be turned off at runtime through a public flag
 * that canScrollVertically reports.
 */
package com.dradatro.android.results.features.bookmarkedworkouts.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class BookmarkLinearLayoutManager extends LinearLayoutManager {
    /**
     * Starts as true, so the list scrolls normally until a caller clears the flag.
     */
    public boolean scrollVerticallyEnabled = true;

    public BookmarkLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return scrollVerticallyEnabled;
    }
}
