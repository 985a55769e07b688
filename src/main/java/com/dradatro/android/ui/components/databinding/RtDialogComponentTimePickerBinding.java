package com.dradatro.android.ui.components.databinding;

import android.view.View;
import android.widget.TimePicker;

import androidx.viewbinding.ViewBinding;

/**
 * The root and startPicker are stored separately, and getRoot returns only rootView.
 */
public final class RtDialogComponentTimePickerBinding implements ViewBinding {
  public final TimePicker rootView;

  public final TimePicker startPicker;

  public RtDialogComponentTimePickerBinding(TimePicker rootView,
      TimePicker startPicker) {
    this.rootView = rootView;
    this.startPicker = startPicker;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
