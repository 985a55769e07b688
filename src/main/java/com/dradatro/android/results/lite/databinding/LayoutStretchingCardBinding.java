package com.dradatro.android.results.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;

/**
 * View binding of layout/layout_stretching_card.xml, as the view-binding generator writes it.
 */
public final class LayoutStretchingCardBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button layoutStretchingCardNotNow;

  public final Button layoutStretchingCardStart;

  private LayoutStretchingCardBinding(LinearLayout rootView, Button layoutStretchingCardNotNow, Button layoutStretchingCardStart) {
    this.rootView = rootView;
    this.layoutStretchingCardNotNow = layoutStretchingCardNotNow;
    this.layoutStretchingCardStart = layoutStretchingCardStart;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutStretchingCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutStretchingCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_stretching_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutStretchingCardBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.layoutStretchingCardNotNow;
      Button layoutStretchingCardNotNow = ViewBindings.findChildViewById(rootView, id);
      if (layoutStretchingCardNotNow == null) {
        break missingId;
      }

      id = R.id.layoutStretchingCardStart;
      Button layoutStretchingCardStart = ViewBindings.findChildViewById(rootView, id);
      if (layoutStretchingCardStart == null) {
        break missingId;
      }

      return new LayoutStretchingCardBinding((LinearLayout) rootView, layoutStretchingCardNotNow, layoutStretchingCardStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
