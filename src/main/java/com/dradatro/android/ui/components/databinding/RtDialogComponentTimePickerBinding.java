package com.dradatro.android.ui.components.databinding;

import android.view.View;
import android.widget.TimePicker;

import androidx.viewbinding.ViewBinding;

/**
 * The root and endPicker are stored separately (the picker is the layout's root), and getRoot
 * returns only rootView.
 */
public final class RtDialogComponentTimePickerBinding implements ViewBinding {
  public final TimePicker rootView;

  public final TimePicker endPicker;

  public RtDialogComponentTimePickerBinding(TimePicker rootView,
      TimePicker endPicker) {
    this.rootView = rootView;
    this.endPicker = endPicker;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static RtDialogComponentTimePickerBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    TimePicker endPicker = (TimePicker) rootView;
    return new RtDialogComponentTimePickerBinding(endPicker, endPicker);
  }
}
