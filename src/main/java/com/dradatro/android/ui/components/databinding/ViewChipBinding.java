package com.dradatro.android.ui.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;

/** View binding of layout/view_chip.xml (a merge layout: its views are children of the view it is inflated into). */
public final class ViewChipBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView rightIconView;

  @NonNull
  public final Space textImageSpacer;

  @NonNull
  public final TextView textViewChecked;

  @NonNull
  public final FrameLayout textViewContainer;

  @NonNull
  public final TextView textViewUnchecked;

  public ViewChipBinding(@NonNull View rootView, @NonNull ImageView rightIconView, @NonNull Space textImageSpacer, @NonNull TextView textViewChecked, @NonNull FrameLayout textViewContainer, @NonNull TextView textViewUnchecked) {
    this.rootView = rootView;
    this.rightIconView = rightIconView;
    this.textImageSpacer = textImageSpacer;
    this.textViewChecked = textViewChecked;
    this.textViewContainer = textViewContainer;
    this.textViewUnchecked = textViewUnchecked;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChipBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_chip, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewChipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rightIconView;
      ImageView rightIconView = ViewBindings.findChildViewById(rootView, id);
      if (rightIconView == null) {
        break missingId;
      }

      id = R.id.textImageSpacer;
      Space textImageSpacer = ViewBindings.findChildViewById(rootView, id);
      if (textImageSpacer == null) {
        break missingId;
      }

      id = R.id.textViewChecked;
      TextView textViewChecked = ViewBindings.findChildViewById(rootView, id);
      if (textViewChecked == null) {
        break missingId;
      }

      id = R.id.textViewContainer;
      FrameLayout textViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (textViewContainer == null) {
        break missingId;
      }

      id = R.id.textViewUnchecked;
      TextView textViewUnchecked = ViewBindings.findChildViewById(rootView, id);
      if (textViewUnchecked == null) {
        break missingId;
      }

      return new ViewChipBinding(rootView, rightIconView, textImageSpacer, textViewChecked, textViewContainer, textViewUnchecked);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
