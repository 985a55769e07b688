package com.dradatro.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;

/** View binding of layout/rt_dialog_component_height_selection.xml. RtDialogHeightComponent: unit spinner, then the metric and the imperial pickers (one of them shown). */
public final class RtDialogComponentHeightSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner unitSelectionSpinner;

  @NonNull
  public final RtDialogHeightMetricBinding heightPickerMetric;

  @NonNull
  public final RtDialogHeightImperialBinding heightPickerImperial;

  public RtDialogComponentHeightSelectionBinding(@NonNull LinearLayout rootView, @NonNull Spinner unitSelectionSpinner, @NonNull RtDialogHeightMetricBinding heightPickerMetric, @NonNull RtDialogHeightImperialBinding heightPickerImperial) {
    this.rootView = rootView;
    this.unitSelectionSpinner = unitSelectionSpinner;
    this.heightPickerMetric = heightPickerMetric;
    this.heightPickerImperial = heightPickerImperial;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RtDialogComponentHeightSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RtDialogComponentHeightSelectionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rt_dialog_component_height_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RtDialogComponentHeightSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.unitSelectionSpinner;
      Spinner unitSelectionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (unitSelectionSpinner == null) {
        break missingId;
      }

      id = R.id.heightPickerMetric;
      View heightPickerMetric = ViewBindings.findChildViewById(rootView, id);
      if (heightPickerMetric == null) {
        break missingId;
      }
      RtDialogHeightMetricBinding binding_heightPickerMetric = RtDialogHeightMetricBinding.bind(heightPickerMetric);

      id = R.id.heightPickerImperial;
      View heightPickerImperial = ViewBindings.findChildViewById(rootView, id);
      if (heightPickerImperial == null) {
        break missingId;
      }
      RtDialogHeightImperialBinding binding_heightPickerImperial = RtDialogHeightImperialBinding.bind(heightPickerImperial);

      return new RtDialogComponentHeightSelectionBinding((LinearLayout) rootView, unitSelectionSpinner, binding_heightPickerMetric, binding_heightPickerImperial);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
