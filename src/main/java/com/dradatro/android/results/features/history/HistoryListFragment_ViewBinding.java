/*
 * Binds the list, refresh, header and empty-state views of a HistoryListFragment from its inflated
 * layout, and clears them on unbind. Every lookup here is required, so a layout missing any id
 * makes construction fail. The constructor runs once with the layout's root view, and unbind may
 * run once afterwards.
 */
package com.dradatro.android.results.features.history;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.ui.VerticalViewSlider;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class HistoryListFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it is set to null on unbind.
   */
  public HistoryListFragment target;

  @UiThread
  public HistoryListFragment_ViewBinding(HistoryListFragment target, View source) {
    this.target = target;

    target.historyListView = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'historyListView'", StickyListHeadersListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // Both containers are cast only to ViewGroup, so any layout class under these ids fits.
    target.headerContainer = Utils.findRequiredViewAsType(source, R.id.fl_history_head_container, "field 'headerContainer'", ViewGroup.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.cl_empty, "field 'emptyView'", ViewGroup.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.history_header, "field 'headerView'", VerticalViewSlider.class);
    target.emptyStateHeader = Utils.findRequiredViewAsType(source, R.id.tv_history_empty_state_header, "field 'emptyStateHeader'", TextView.class);
    target.emptyStateDesc = Utils.findRequiredViewAsType(source, R.id.tv_history_empty_state_desc, "field 'emptyStateDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryListFragment target = this.target;
    // Rejects a repeated unbind rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is reset here, so the fragment holds no stale views.
    target.historyListView = null;
    target.swipeRefreshLayout = null;
    target.headerContainer = null;
    target.emptyView = null;
    target.headerView = null;
    target.emptyStateHeader = null;
    target.emptyStateDesc = null;
  }
}
