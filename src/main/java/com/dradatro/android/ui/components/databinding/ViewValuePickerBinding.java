package com.dradatro.android.ui.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;

/** View binding of layout/view_value_picker.xml (a merge layout: its views are children of the view it is inflated into). */
public final class ViewValuePickerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final TextView titleTextview;

  @NonNull
  public final TextView valueTextview;

  public ViewValuePickerBinding(@NonNull View rootView, @NonNull View dividerView, @NonNull TextView errorTextView, @NonNull TextView titleTextview, @NonNull TextView valueTextview) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.errorTextView = errorTextView;
    this.titleTextview = titleTextview;
    this.valueTextview = valueTextview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewValuePickerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_value_picker, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewValuePickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.error_text_view;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      id = R.id.value_textview;
      TextView valueTextview = ViewBindings.findChildViewById(rootView, id);
      if (valueTextview == null) {
        break missingId;
      }

      return new ViewValuePickerBinding(rootView, dividerView, errorTextView, titleTextview, valueTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
