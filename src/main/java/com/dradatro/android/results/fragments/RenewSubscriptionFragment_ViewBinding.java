/*
 * Assigns the divider and button layout views of RenewSubscriptionFragment from its root view, and
 * clears them again on unbind.
 */
package com.dradatro.android.results.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.common.paywall.PaywallButtonsView;
import com.dradatro.android.results.R;

public class RenewSubscriptionFragment_ViewBinding implements Unbinder {
  private RenewSubscriptionFragment target;

  @UiThread
  public RenewSubscriptionFragment_ViewBinding(RenewSubscriptionFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the layout lacks the id, with an error naming the field.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.buttonsView = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'buttonsView'", PaywallButtonsView.class);
  }

  /**
   * Can be called only once. A second call finds target null and throws.
   */
  @Override
  @CallSuper public void unbind() {
    RenewSubscriptionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.divider = null;
    target.buttonsView = null;

    this.target = null;
  }
}
