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

/** View binding of layout/rt_dialog_component_weight_selection.xml. RtDialogWeightComponent: unit spinner above the whole/fraction pickers. */
public final class RtDialogComponentWeightSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner unitSelectionSpinner;

  @NonNull
  public final RtDialogWeightBinding weightPicker;

  public RtDialogComponentWeightSelectionBinding(@NonNull LinearLayout rootView, @NonNull Spinner unitSelectionSpinner, @NonNull RtDialogWeightBinding weightPicker) {
    this.rootView = rootView;
    this.unitSelectionSpinner = unitSelectionSpinner;
    this.weightPicker = weightPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RtDialogComponentWeightSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RtDialogComponentWeightSelectionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rt_dialog_component_weight_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RtDialogComponentWeightSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.unitSelectionSpinner;
      Spinner unitSelectionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (unitSelectionSpinner == null) {
        break missingId;
      }

      id = R.id.weightPicker;
      View weightPicker = ViewBindings.findChildViewById(rootView, id);
      if (weightPicker == null) {
        break missingId;
      }
      RtDialogWeightBinding binding_weightPicker = RtDialogWeightBinding.bind(weightPicker);

      return new RtDialogComponentWeightSelectionBinding((LinearLayout) rootView, unitSelectionSpinner, binding_weightPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
