/*
 * View binding for the grid_item_rt_value layout, whose FrameLayout root holds one RtValueView.
 * inflate builds the view tree and hands it to bind, which finds the value view by ID or throws a
 * NullPointerException that names the missing ID.
 */
package com.dradatro.android.ui.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.values.RtValueView;

/** View binding of layout/grid_item_rt_value.xml. */
public final class GridItemRtValueBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RtValueView valueView;

  public GridItemRtValueBinding(@NonNull FrameLayout rootView, @NonNull RtValueView valueView) {
    this.rootView = rootView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemRtValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemRtValueBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the root rather than the parent, and the root is
    // then added by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.grid_item_rt_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemRtValueBinding bind(@NonNull View rootView) {
    int id;
    // This labelled block lets a failed lookup break out to the shared error path, with id still
    // holding the ID that was not found.
    missingId: {
      id = R.id.valueView;
      RtValueView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      return new GridItemRtValueBinding((FrameLayout) rootView, valueView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
