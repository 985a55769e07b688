package com.dradatro.android.login.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout/item_blocked_header.xml (written as the view binding generator writes it).
 */
public final class ItemBlockedHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout cciHeaderContainer;

  @NonNull
  public final TextView cciHeaderSubTitle;

  @NonNull
  public final TextView cciHeaderText;

  @NonNull
  public final TextView cciHeaderTitle;

  public ItemBlockedHeaderBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout cciHeaderContainer, @NonNull TextView cciHeaderSubTitle, @NonNull TextView cciHeaderText, @NonNull TextView cciHeaderTitle) {
    this.rootView = rootView;
    this.cciHeaderContainer = cciHeaderContainer;
    this.cciHeaderSubTitle = cciHeaderSubTitle;
    this.cciHeaderText = cciHeaderText;
    this.cciHeaderTitle = cciHeaderTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
