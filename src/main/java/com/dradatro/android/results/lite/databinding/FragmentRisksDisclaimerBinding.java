/*
 * Binds a layout with one required RtImageView; bind throws with the id's resource name if the
 * image is absent, and otherwise stores the root uncast.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.dradatro.android.results.lite.R;

import com.dradatro.android.ui.components.imageview.RtImageView;

public final class FragmentRisksDisclaimerBinding implements ViewBinding {
  public final View rootView;

  public final RtImageView iconImage;

  public FragmentRisksDisclaimerBinding(View rootView, RtImageView iconImage) {
    this.rootView = rootView;
    this.iconImage = iconImage;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static FragmentRisksDisclaimerBinding bind(View rootView) {
    int id = R.id.fragment_risks_disclaimer_image;
    // Unlike ViewBindings.findChildViewById, View.findViewById also tests the root itself, so the
    // root could satisfy this lookup.
    RtImageView iconImage = rootView.findViewById(id);
    if (iconImage == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new FragmentRisksDisclaimerBinding(rootView, iconImage);
  }
}
