/*
 * Gives typed access to the views of the creators pass explanation layout, so callers don't have
 * to look each one up. Either inflate overload builds the layout and hands its root to bind. bind
 * looks up five required children by ID and wraps them, together with the root, in a new instance.
 * If a child is absent, the lookup stops at the first missing ID and throws a NullPointerException
 * naming that ID's resource.
 */
package com.dradatro.android.creatorsclub.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.imageview.RtIconImageView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.creatorsclub.R;

public final class ActivityCreatorsPassExplanationBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RtButton actionButton;
    public final RtIconImageView iconView;
    public final ImageView imageView;
    public final TextView titleText;
    public final TextView subtitleText;

    /**
     * The parameters list the icon before the button, which differs from the field order, so
     * callers must pass views in this parameter order, as bind does.
     */
    public ActivityCreatorsPassExplanationBinding(ConstraintLayout constraintLayout, RtIconImageView rtIconImageView, RtButton rtButton, TextView titleTextView, TextView subtitleTextView, ImageView imageView) {
        this.rootView = constraintLayout;
        this.iconView = rtIconImageView;
        this.actionButton = rtButton;
        this.titleText = titleTextView;
        this.subtitleText = subtitleTextView;
        this.imageView = imageView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

  @NonNull
  public static ActivityCreatorsPassExplanationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreatorsPassExplanationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params.
    // Attaching is done by hand below, and a null parent with attachToParent true throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_creators_pass_explanation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreatorsPassExplanationBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break out of the labelled block it still holds
    // the ID that failed.
    int id;
    missingId: {
      id = R.id.iconView;
      RtIconImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.actionButton;
      RtButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast assumes the layout's root is a
      // ConstraintLayout.
      return new ActivityCreatorsPassExplanationBinding((ConstraintLayout) rootView, iconView, actionButton, titleText, subtitleText, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
