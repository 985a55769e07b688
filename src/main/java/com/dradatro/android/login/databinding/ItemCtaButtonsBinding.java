package com.dradatro.android.login.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.dradatro.android.ui.components.button.RtButton;

/**
 * View binding of layout/item_cta_buttons.xml (written as the view binding generator writes it).
 */
public final class ItemCtaButtonsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RtButton buttonCciPrimary;

  @NonNull
  public final RtButton buttonCciSecondary;

  public ItemCtaButtonsBinding(@NonNull FrameLayout rootView, @NonNull RtButton buttonCciPrimary, @NonNull RtButton buttonCciSecondary) {
    this.rootView = rootView;
    this.buttonCciPrimary = buttonCciPrimary;
    this.buttonCciSecondary = buttonCciSecondary;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
