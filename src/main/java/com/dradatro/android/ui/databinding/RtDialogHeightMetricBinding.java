/*
 * View binding for the height dialog layout: a LinearLayout root holding one NumberPicker, looked
 * up by id in bind(), where both inflate overloads end.
 */
package com.dradatro.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.picker.numberpicker.NumberPicker;

/** View binding of layout/rt_dialog_height_metric.xml. */
public final class RtDialogHeightMetricBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberPicker heightMetricNumberPicker;

  public RtDialogHeightMetricBinding(@NonNull LinearLayout rootView, @NonNull NumberPicker heightMetricNumberPicker) {
    this.rootView = rootView;
    this.heightMetricNumberPicker = heightMetricNumberPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RtDialogHeightMetricBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RtDialogHeightMetricBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout params; addView attaches it,
    // which fails when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.rt_dialog_height_metric, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RtDialogHeightMetricBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.heightMetricNumberPicker;
      NumberPicker heightMetricNumberPicker = ViewBindings.findChildViewById(rootView, id);
      if (heightMetricNumberPicker == null) {
        break missingId;
      }

      return new RtDialogHeightMetricBinding((LinearLayout) rootView, heightMetricNumberPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
