package com.dradatro.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.picker.numberpicker.NumberPicker;

/** View binding of layout/rt_dialog_weight.xml. */
public final class RtDialogWeightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commaSeparator;

  @NonNull
  public final NumberPicker weightPickerLeft;

  @NonNull
  public final NumberPicker weightPickerRight;

  @NonNull
  public final TextView weightUnitText;

  public RtDialogWeightBinding(@NonNull LinearLayout rootView, @NonNull TextView commaSeparator, @NonNull NumberPicker weightPickerLeft, @NonNull NumberPicker weightPickerRight, @NonNull TextView weightUnitText) {
    this.rootView = rootView;
    this.commaSeparator = commaSeparator;
    this.weightPickerLeft = weightPickerLeft;
    this.weightPickerRight = weightPickerRight;
    this.weightUnitText = weightUnitText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RtDialogWeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RtDialogWeightBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rt_dialog_weight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RtDialogWeightBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.commaSeparator;
      TextView commaSeparator = ViewBindings.findChildViewById(rootView, id);
      if (commaSeparator == null) {
        break missingId;
      }

      id = R.id.weightPickerLeft;
      NumberPicker weightPickerLeft = ViewBindings.findChildViewById(rootView, id);
      if (weightPickerLeft == null) {
        break missingId;
      }

      id = R.id.weightPickerRight;
      NumberPicker weightPickerRight = ViewBindings.findChildViewById(rootView, id);
      if (weightPickerRight == null) {
        break missingId;
      }

      id = R.id.weightUnitText;
      TextView weightUnitText = ViewBindings.findChildViewById(rootView, id);
      if (weightUnitText == null) {
        break missingId;
      }

      return new RtDialogWeightBinding((LinearLayout) rootView, commaSeparator, weightPickerLeft, weightPickerRight, weightUnitText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
