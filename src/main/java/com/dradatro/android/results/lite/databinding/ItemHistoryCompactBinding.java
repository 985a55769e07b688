package com.dradatro.android.results.lite.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.dradatro.android.results.features.history.compact.HistoryCompactView;
import com.dradatro.android.ui.components.layout.compactview.RtCompactView;

/**
 * The history view sits inside an RtCompactView root. Callers reach the history content through
 * historyView, while getRoot returns the compact wrapper.
 */
public final class ItemHistoryCompactBinding implements ViewBinding {
  public final RtCompactView rootView;

  public final HistoryCompactView historyView;

  public ItemHistoryCompactBinding(RtCompactView rootView,
      HistoryCompactView historyView) {
    this.rootView = rootView;
    this.historyView = historyView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
