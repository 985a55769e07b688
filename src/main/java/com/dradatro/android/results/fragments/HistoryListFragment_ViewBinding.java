/*
 * Binds the history fragment's seven annotated fields to views inside its inflated layout. The
 * constructor looks up each id in the given root view, checks its type and writes it straight into
 * the fragment's fields. unbind nulls those fields and the stored target. Calling unbind a second
 * time throws.
 */
package com.dradatro.android.results.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.common.R;
import com.dradatro.android.results.ui.VerticalViewSlider;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class HistoryListFragment_ViewBinding implements Unbinder
{
    /**
     * Non-null only while the bindings are live; unbind uses this to detect a repeated call.
     */
    private HistoryListFragment target;

    @UiThread
    public HistoryListFragment_ViewBinding(HistoryListFragment historyListFragment, View view) {
        this.target = historyListFragment;
        // If an id is missing or has the wrong view type, the lookup fails, and the quoted field
        // name appears in its error message.
        historyListFragment.historyListView = Utils.findRequiredViewAsType(view, R.id.historyList, "field 'historyListView'", StickyListHeadersListView.class);
        historyListFragment.swipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swiperefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        historyListFragment.headerContainer = Utils.findRequiredViewAsType(view, R.id.history_header_container, "field 'headerContainer'", ViewGroup.class);
        historyListFragment.emptyView = Utils.findRequiredViewAsType(view, R.id.emptyview, "field 'emptyView'", ViewGroup.class);
        historyListFragment.headerView = Utils.findRequiredViewAsType(view, R.id.header, "field 'headerView'", VerticalViewSlider.class);
        historyListFragment.emptyStateHeader = Utils.findRequiredViewAsType(view, R.id.emptyview_header, "field 'emptyStateHeader'", TextView.class);
        historyListFragment.emptyStateDesc = Utils.findRequiredViewAsType(view, R.id.emptyview_desc, "field 'emptyStateDesc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryListFragment historyListFragment = this.target;
        if (historyListFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so any later unbind call throws instead of
        // running again.
        this.target = null;
        historyListFragment.historyListView = null;
        historyListFragment.swipeRefreshLayout = null;
        historyListFragment.headerContainer = null;
        historyListFragment.emptyView = null;
        historyListFragment.headerView = null;
        historyListFragment.emptyStateHeader = null;
        historyListFragment.emptyStateDesc = null;
    }
}
