/*
 * Base binding for the get-started screen layout. It keeps a reference only to the included header
 * binding and registers itself as that header's containing binding, so the header's rebind
 * requests go through this binding.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dradatro.android.ui.components.button.RtButton;

public abstract class FragmentGetStartedScreenBinding extends ViewDataBinding {
  @NonNull
  public final ViewGssHeaderBinding headerBinding;

  public FragmentGetStartedScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView checklistView, RtButton continueButton, View divider,
      FrameLayout toolbarContainer, ViewGssHeaderBinding headerBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerBinding = headerBinding;
    setContainedBinding(this.headerBinding);
  }
}
