package com.dradatro.android.events.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of res/layout/item_about_section.xml, in the form AboutSectionItem builds it
 * (root, description, title).
 */
public final class ItemAboutSectionBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView sectionDescription;

  public final TextView sectionTitle;

  public ItemAboutSectionBinding(ConstraintLayout rootView, TextView sectionDescription,
      TextView sectionTitle) {
    this.rootView = rootView;
    this.sectionDescription = sectionDescription;
    this.sectionTitle = sectionTitle;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
