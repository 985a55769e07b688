package com.dradatro.android.results.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;

/**
 * View binding of layout/fragment_history_list.xml, as the view-binding generator writes it.
 */
public final class FragmentHistoryListBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final LinearLayout emptyContainer;

  public final TextView emptyStateDesc;

  public final TextView emptyStateHeader;

  public final RecyclerView fragmentHistoryListRecyclerview;

  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentHistoryListBinding(FrameLayout rootView, LinearLayout emptyContainer, TextView emptyStateDesc, TextView emptyStateHeader, RecyclerView fragmentHistoryListRecyclerview, SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.emptyContainer = emptyContainer;
    this.emptyStateDesc = emptyStateDesc;
    this.emptyStateHeader = emptyStateHeader;
    this.fragmentHistoryListRecyclerview = fragmentHistoryListRecyclerview;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentHistoryListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentHistoryListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_history_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentHistoryListBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.emptyContainer;
      LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.emptyStateDesc;
      TextView emptyStateDesc = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateDesc == null) {
        break missingId;
      }

      id = R.id.emptyStateHeader;
      TextView emptyStateHeader = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateHeader == null) {
        break missingId;
      }

      id = R.id.fragmentHistoryListRecyclerview;
      RecyclerView fragmentHistoryListRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHistoryListRecyclerview == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new FragmentHistoryListBinding((FrameLayout) rootView, emptyContainer, emptyStateDesc, emptyStateHeader, fragmentHistoryListRecyclerview, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
