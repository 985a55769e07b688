package com.dradatro.android.ui.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.badge.RtBadge;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.imageview.RtImageView;

/** View binding of layout/view_promotion_compact.xml (a merge layout: its views are children of the view it is inflated into). */
public final class ViewPromotionCompactBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView headline;

  @NonNull
  public final RtImageView image;

  @NonNull
  public final RtButton promotionCvPrimaryButton;

  @NonNull
  public final RtButton promotionCvSecondaryButton;

  @NonNull
  public final RtBadge teaser;

  public ViewPromotionCompactBinding(@NonNull View rootView, @NonNull LinearLayout buttons, @NonNull TextView description, @NonNull TextView headline, @NonNull RtImageView image, @NonNull RtButton promotionCvPrimaryButton, @NonNull RtButton promotionCvSecondaryButton, @NonNull RtBadge teaser) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.description = description;
    this.headline = headline;
    this.image = image;
    this.promotionCvPrimaryButton = promotionCvPrimaryButton;
    this.promotionCvSecondaryButton = promotionCvSecondaryButton;
    this.teaser = teaser;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPromotionCompactBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_promotion_compact, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPromotionCompactBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.image;
      RtImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.promotion_cv_primary_button;
      RtButton promotionCvPrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (promotionCvPrimaryButton == null) {
        break missingId;
      }

      id = R.id.promotion_cv_secondary_button;
      RtButton promotionCvSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (promotionCvSecondaryButton == null) {
        break missingId;
      }

      id = R.id.teaser;
      RtBadge teaser = ViewBindings.findChildViewById(rootView, id);
      if (teaser == null) {
        break missingId;
      }

      return new ViewPromotionCompactBinding(rootView, buttons, description, headline, image, promotionCvPrimaryButton, promotionCvSecondaryButton, teaser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
