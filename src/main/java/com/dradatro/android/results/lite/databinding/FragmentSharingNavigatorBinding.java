package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.button.RtButton;

/**
 * View binding of layout/fragment_sharing_navigator.xml. SharingNavigatorFragment looks the views
 * up itself (the padding layout and the button's card are only checked) and builds the binding
 * through this constructor.
 */
public final class FragmentSharingNavigatorBinding implements ViewBinding {
  private final View rootView;

  public final FrameLayout fragmentSharingNavigatorContent;

  public final RtButton fragmentSharingNavigatorStickyButton;

  public FragmentSharingNavigatorBinding(View rootView, FrameLayout fragmentSharingNavigatorContent,
      RtButton fragmentSharingNavigatorStickyButton) {
    this.rootView = rootView;
    this.fragmentSharingNavigatorContent = fragmentSharingNavigatorContent;
    this.fragmentSharingNavigatorStickyButton = fragmentSharingNavigatorStickyButton;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
