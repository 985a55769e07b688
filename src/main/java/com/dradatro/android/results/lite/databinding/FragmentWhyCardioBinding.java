/*
 * Holds a root View and one RtImageView, both supplied to the constructor without checks; getRoot
 * hands back the root view.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.imageview.RtImageView;

public final class FragmentWhyCardioBinding implements ViewBinding {
  public final View rootView;

  public final RtImageView imageView;

  public FragmentWhyCardioBinding(View rootView, RtImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
