package com.dradatro.android.login.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout/item_blocked_user.xml (written as the view binding generator writes it).
 */
public final class ItemBlockedUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cciUserImage;

  @NonNull
  public final TextView cciUserEmail;

  @NonNull
  public final TextView cciUserName;

  public ItemBlockedUserBinding(@NonNull ImageView cciUserImage, @NonNull TextView cciUserEmail, @NonNull TextView cciUserName, @NonNull ConstraintLayout rootView) {
    this.cciUserImage = cciUserImage;
    this.cciUserEmail = cciUserEmail;
    this.cciUserName = cciUserName;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
