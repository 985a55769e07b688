package com.dradatro.android.ui.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.values.ValueUnitTextView;

/** View binding of layout/view_rt_value.xml (a merge layout: its views are children of the view it is inflated into). */
public final class ViewRtValueBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ValueUnitTextView comparisonValue;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final ValueUnitTextView originalValue;

  @NonNull
  public final ImageView overlayIcon;

  public ViewRtValueBinding(@NonNull View rootView, @NonNull ValueUnitTextView comparisonValue, @NonNull ImageView icon, @NonNull TextView label, @NonNull ValueUnitTextView originalValue, @NonNull ImageView overlayIcon) {
    this.rootView = rootView;
    this.comparisonValue = comparisonValue;
    this.icon = icon;
    this.label = label;
    this.originalValue = originalValue;
    this.overlayIcon = overlayIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRtValueBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_rt_value, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewRtValueBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.comparisonValue;
      ValueUnitTextView comparisonValue = ViewBindings.findChildViewById(rootView, id);
      if (comparisonValue == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.originalValue;
      ValueUnitTextView originalValue = ViewBindings.findChildViewById(rootView, id);
      if (originalValue == null) {
        break missingId;
      }

      id = R.id.overlayIcon;
      ImageView overlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (overlayIcon == null) {
        break missingId;
      }

      return new ViewRtValueBinding(rootView, comparisonValue, icon, label, originalValue, overlayIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
