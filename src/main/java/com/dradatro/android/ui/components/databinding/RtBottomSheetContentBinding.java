package com.dradatro.android.ui.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.button.RtButton;

/** View binding of layout/rt_bottom_sheet_content.xml. */
public final class RtBottomSheetContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RtButton buttonNegative;

  @NonNull
  public final RtButton buttonPositive;

  @NonNull
  public final FrameLayout fixedHeightContentContainer;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final FrameLayout scrollingContentContainer;

  @NonNull
  public final TextView titleTextContainer;

  public RtBottomSheetContentBinding(@NonNull LinearLayout rootView, @NonNull RtButton buttonNegative, @NonNull RtButton buttonPositive, @NonNull FrameLayout fixedHeightContentContainer, @NonNull ConstraintLayout header, @NonNull RecyclerView recyclerView, @NonNull NestedScrollView scrollView, @NonNull FrameLayout scrollingContentContainer, @NonNull TextView titleTextContainer) {
    this.rootView = rootView;
    this.buttonNegative = buttonNegative;
    this.buttonPositive = buttonPositive;
    this.fixedHeightContentContainer = fixedHeightContentContainer;
    this.header = header;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.scrollingContentContainer = scrollingContentContainer;
    this.titleTextContainer = titleTextContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RtBottomSheetContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RtBottomSheetContentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rt_bottom_sheet_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RtBottomSheetContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonNegative;
      RtButton buttonNegative = ViewBindings.findChildViewById(rootView, id);
      if (buttonNegative == null) {
        break missingId;
      }

      id = R.id.buttonPositive;
      RtButton buttonPositive = ViewBindings.findChildViewById(rootView, id);
      if (buttonPositive == null) {
        break missingId;
      }

      id = R.id.fixedHeightContentContainer;
      FrameLayout fixedHeightContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fixedHeightContentContainer == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.scrollingContentContainer;
      FrameLayout scrollingContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollingContentContainer == null) {
        break missingId;
      }

      id = R.id.titleTextContainer;
      TextView titleTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleTextContainer == null) {
        break missingId;
      }

      return new RtBottomSheetContentBinding((LinearLayout) rootView, buttonNegative, buttonPositive, fixedHeightContentContainer, header, recyclerView, scrollView, scrollingContentContainer, titleTextContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
