/*
 * Finds the month, year and activity-count text views of a history header inside a root view and
 * stores them in the holder's public fields. unbind later sets those fields back to null.
 */
package com.dradatro.android.results.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.ui.R;

public class HistoryListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
    private HistoryListAdapter.HeaderViewHolder target;

    @UiThread
    public HistoryListAdapter$HeaderViewHolder_ViewBinding(HistoryListAdapter.HeaderViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is missing from source or the view is not a
        // TextView, so a header layout without these ids fails here.
        target.month = Utils.findRequiredViewAsType(source, R.id.textview_month, "field 'month'", TextView.class);
        target.year = Utils.findRequiredViewAsType(source, R.id.textview_year, "field 'year'", TextView.class);
        target.activityCount = Utils.findRequiredViewAsType(source, R.id.textview_activity_count, "field 'activityCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryListAdapter.HeaderViewHolder t = this.target;
        // Clearing target first means a second unbind sees null and throws, so each binding can be
        // released only once.
        if (t == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        t.month = null;
        t.year = null;
        t.activityCount = null;
    }
}
