package com.dradatro.android.login.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.button.RtButton;

/**
 * Binding for the confirm email screen. Only the root and the confirm button are kept; the text
 * and image views passed in are not stored.
 */
public final class FragmentConfirmEmailBinding implements ViewBinding {
  public final ScrollView rootView;

  public final RtButton confirmButton;

  public FragmentConfirmEmailBinding(ScrollView rootView, RtButton confirmButton,
      TextView confirmEmailContactsUs, TextView confirmEmailDescription,
      ImageView confirmEmailImage) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
