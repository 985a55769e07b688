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

/** View binding of layout/rt_dialog_height_imperial.xml. */
public final class RtDialogHeightImperialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberPicker heightFeetNumberPicker;

  @NonNull
  public final NumberPicker heightInchesNumberPicker;

  public RtDialogHeightImperialBinding(@NonNull LinearLayout rootView, @NonNull NumberPicker heightFeetNumberPicker, @NonNull NumberPicker heightInchesNumberPicker) {
    this.rootView = rootView;
    this.heightFeetNumberPicker = heightFeetNumberPicker;
    this.heightInchesNumberPicker = heightInchesNumberPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RtDialogHeightImperialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RtDialogHeightImperialBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rt_dialog_height_imperial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RtDialogHeightImperialBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.heightFeetNumberPicker;
      NumberPicker heightFeetNumberPicker = ViewBindings.findChildViewById(rootView, id);
      if (heightFeetNumberPicker == null) {
        break missingId;
      }

      id = R.id.heightInchesNumberPicker;
      NumberPicker heightInchesNumberPicker = ViewBindings.findChildViewById(rootView, id);
      if (heightInchesNumberPicker == null) {
        break missingId;
      }

      return new RtDialogHeightImperialBinding((LinearLayout) rootView, heightFeetNumberPicker, heightInchesNumberPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
