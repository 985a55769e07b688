package com.dradatro.android.results.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.imageview.RtImageView;

/**
 * View binding of layout/item_nutrition_compact.xml, as the view-binding generator writes it.
 */
public final class ItemNutritionCompactBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RtButton button;

  public final RtImageView image;

  public final TextView subtitle;

  public final TextView title;

  private ItemNutritionCompactBinding(ConstraintLayout rootView, RtButton button, RtImageView image, TextView subtitle, TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.image = image;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemNutritionCompactBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemNutritionCompactBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_nutrition_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemNutritionCompactBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.button;
      RtButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.image;
      RtImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemNutritionCompactBinding((ConstraintLayout) rootView, button, image, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
