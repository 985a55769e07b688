package com.dradatro.android.events.databinding;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

public final class ItemEventMarketingConsentBinding implements ViewBinding {
  public final SwitchCompat rootView;

  public final SwitchCompat consentSwitch;

  /**
   * rootView comes first here, unlike ItemAboutHeaderBinding. The root itself is a SwitchCompat.
   */
  public ItemEventMarketingConsentBinding(SwitchCompat rootView, SwitchCompat consentSwitch) {
    this.rootView = rootView;
    this.consentSwitch = consentSwitch;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
