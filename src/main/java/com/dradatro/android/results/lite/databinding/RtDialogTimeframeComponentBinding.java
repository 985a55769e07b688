package com.dradatro.android.results.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;

/**
 * View binding of layout/rt_dialog_timeframe_component.xml, as the view-binding generator writes it.
 */
public final class RtDialogTimeframeComponentBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final DatePicker statisticsDatePicker;

  public final NumberPicker statisticsWeekPicker;

  private RtDialogTimeframeComponentBinding(FrameLayout rootView, DatePicker statisticsDatePicker, NumberPicker statisticsWeekPicker) {
    this.rootView = rootView;
    this.statisticsDatePicker = statisticsDatePicker;
    this.statisticsWeekPicker = statisticsWeekPicker;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static RtDialogTimeframeComponentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RtDialogTimeframeComponentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rt_dialog_timeframe_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RtDialogTimeframeComponentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.statisticsDatePicker;
      DatePicker statisticsDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (statisticsDatePicker == null) {
        break missingId;
      }

      id = R.id.statisticsWeekPicker;
      NumberPicker statisticsWeekPicker = ViewBindings.findChildViewById(rootView, id);
      if (statisticsWeekPicker == null) {
        break missingId;
      }

      return new RtDialogTimeframeComponentBinding((FrameLayout) rootView, statisticsDatePicker, statisticsWeekPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
