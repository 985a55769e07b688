package com.dradatro.android.maps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;

/** View binding of layout/fragment_rt_map_2.xml. */
public final class FragmentRtMap2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final Guideline insetGuidelineBottom;

  @NonNull
  public final Guideline insetGuidelineEnd;

  @NonNull
  public final Guideline insetGuidelineStart;

  @NonNull
  public final Guideline insetGuidelineTop;

  @NonNull
  public final LinearLayout mapActionsContainer;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final Button mapTypeAction;

  @NonNull
  public final Button recenterMap;

  private FragmentRtMap2Binding(@NonNull ConstraintLayout rootView, @NonNull Button closeButton, @NonNull Guideline insetGuidelineBottom, @NonNull Guideline insetGuidelineEnd, @NonNull Guideline insetGuidelineStart, @NonNull Guideline insetGuidelineTop, @NonNull LinearLayout mapActionsContainer, @NonNull FrameLayout mapContainer, @NonNull Button mapTypeAction, @NonNull Button recenterMap) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.insetGuidelineBottom = insetGuidelineBottom;
    this.insetGuidelineEnd = insetGuidelineEnd;
    this.insetGuidelineStart = insetGuidelineStart;
    this.insetGuidelineTop = insetGuidelineTop;
    this.mapActionsContainer = mapActionsContainer;
    this.mapContainer = mapContainer;
    this.mapTypeAction = mapTypeAction;
    this.recenterMap = recenterMap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRtMap2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRtMap2Binding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_rt_map_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRtMap2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.closeButton;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.insetGuidelineBottom;
      Guideline insetGuidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (insetGuidelineBottom == null) {
        break missingId;
      }

      id = R.id.insetGuidelineEnd;
      Guideline insetGuidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (insetGuidelineEnd == null) {
        break missingId;
      }

      id = R.id.insetGuidelineStart;
      Guideline insetGuidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (insetGuidelineStart == null) {
        break missingId;
      }

      id = R.id.insetGuidelineTop;
      Guideline insetGuidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (insetGuidelineTop == null) {
        break missingId;
      }

      id = R.id.mapActionsContainer;
      LinearLayout mapActionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapActionsContainer == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.mapTypeAction;
      Button mapTypeAction = ViewBindings.findChildViewById(rootView, id);
      if (mapTypeAction == null) {
        break missingId;
      }

      id = R.id.recenterMap;
      Button recenterMap = ViewBindings.findChildViewById(rootView, id);
      if (recenterMap == null) {
        break missingId;
      }

      return new FragmentRtMap2Binding((ConstraintLayout) rootView, closeButton, insetGuidelineBottom, insetGuidelineEnd, insetGuidelineStart, insetGuidelineTop, mapActionsContainer, mapContainer, mapTypeAction, recenterMap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
