/*
 * View binding for a layout whose root is a single SwitchCompat, so rootView and consentSwitchTwo
 * refer to the same switch.
 */
package com.dradatro.android.events.databinding;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

public final class ItemEventMarketingConsentBinding implements ViewBinding {
  public final SwitchCompat rootView;

  public final SwitchCompat consentSwitchTwo;

  public ItemEventMarketingConsentBinding(SwitchCompat rootView, SwitchCompat consentSwitch) {
    this.rootView = rootView;
    this.consentSwitchTwo = consentSwitch;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /** Binds layout/item_event_marketing_consent.xml, whose root is the switch itself. */
  public static ItemEventMarketingConsentBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a SwitchCompat fails here with ClassCastException; a null root was
    // already rejected with an NPE whose message is "rootView".
    SwitchCompat consentSwitchTwo = (SwitchCompat) rootView;
    return new ItemEventMarketingConsentBinding(consentSwitchTwo, consentSwitchTwo);
  }
}
