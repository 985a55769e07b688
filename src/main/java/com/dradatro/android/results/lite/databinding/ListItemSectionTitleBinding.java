package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base class for the section title row; it exposes the single TextView as titleView.
 */
public abstract class ListItemSectionTitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  public ListItemSectionTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
  }
}
