package com.dradatro.android.results.lite.databinding;

import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.button.RtButton;

/**
 * View binding of layout/view_history_compact.xml (a merge layout: its root is the view it is
 * inflated into). HistoryCompactView looks the views up itself and builds the binding through this
 * constructor.
 */
public final class ViewHistoryCompactBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final RtButton emptyStateActionButton;

  public final ConstraintLayout emptyStateContainer;

  public final RecyclerView listHistoryCompact;

  public ViewHistoryCompactBinding(FrameLayout rootView, RtButton emptyStateActionButton,
      ConstraintLayout emptyStateContainer, RecyclerView listHistoryCompact) {
    this.rootView = rootView;
    this.emptyStateActionButton = emptyStateActionButton;
    this.emptyStateContainer = emptyStateContainer;
    this.listHistoryCompact = listHistoryCompact;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
