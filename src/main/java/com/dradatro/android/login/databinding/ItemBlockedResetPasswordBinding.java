package com.dradatro.android.login.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.dradatro.android.ui.components.button.RtButton;

/**
 * View binding of layout/item_blocked_reset_password.xml (written as the view binding generator writes it).
 */
public final class ItemBlockedResetPasswordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RtButton buttonCciLoginWithOtherAccount;

  @NonNull
  public final RtButton buttonCciResetPassword;

  @NonNull
  public final TextView resetPasswordHint;

  public ItemBlockedResetPasswordBinding(@NonNull FrameLayout rootView, @NonNull RtButton buttonCciLoginWithOtherAccount, @NonNull RtButton buttonCciResetPassword, @NonNull TextView resetPasswordHint) {
    this.rootView = rootView;
    this.buttonCciLoginWithOtherAccount = buttonCciLoginWithOtherAccount;
    this.buttonCciResetPassword = buttonCciResetPassword;
    this.resetPasswordHint = resetPasswordHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
