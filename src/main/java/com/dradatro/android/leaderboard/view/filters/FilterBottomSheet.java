/*
 * Holds a filter configuration and a context, and at construction builds one FilterMenuCreator
 * from the same two values, so the sheet and its menu creator are handed identical inputs.
 */
package com.dradatro.android.leaderboard.view.filters;

import android.content.Context;

import com.dradatro.android.leaderboard.model.FilterConfiguration;

public final class FilterBottomSheet {
    public final FilterConfiguration filterConfiguration;
    public final Context context;
    public final FilterMenuCreator filterMenuCreator;

    public FilterBottomSheet(FilterConfiguration filterConfiguration, Context context) {
        this.filterConfiguration = filterConfiguration;
        this.context = context;
        this.filterMenuCreator = new FilterMenuCreator(filterConfiguration, context);
    }
}
