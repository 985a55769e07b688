/*
 * Follows the same flow as the other compact items: inflate builds the item layout without
 * attaching it, adds it to the parent when asked, and bind requires the HistoryCompactView child
 * before casting the root to RtCompactView.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;

import com.dradatro.android.results.features.history.compact.HistoryCompactView;
import com.dradatro.android.ui.components.layout.compactview.RtCompactView;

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

  public static ItemHistoryCompactBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached, so the returned view is the item root that bind casts, not the parent.
    View root = inflater.inflate(R.layout.item_history_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemHistoryCompactBinding bind(View rootView) {
    int id = R.id.historyView;
    HistoryCompactView historyView = ViewBindings.findChildViewById(rootView, id);
    if (historyView != null) {
      return new ItemHistoryCompactBinding((RtCompactView) rootView, historyView);
    }
    // Reached only when the lookup returns null; the message gives the full resource name, ending
    // in ":id/historyView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
