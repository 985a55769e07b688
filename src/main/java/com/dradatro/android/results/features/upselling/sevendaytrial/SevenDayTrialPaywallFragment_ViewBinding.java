/*
 * Connects the paywall fragment's three view fields to views in the inflated layout and releases
 * them again. The constructor looks up each view by id and expected type. unbind clears the
 * fields, so the fragment no longer holds on to the views.
 */
package com.dradatro.android.results.features.upselling.sevendaytrial;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pushwoosh.R;
import com.dradatro.android.common.paywall.PaywallButtonsView;

public class SevenDayTrialPaywallFragment_ViewBinding implements Unbinder {
  private SevenDayTrialPaywallFragment target;

  @UiThread
  public SevenDayTrialPaywallFragment_ViewBinding(SevenDayTrialPaywallFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, and uses the
    // quoted field name in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.backgroundImage = Utils.findRequiredViewAsType(source, com.dradatro.android.common.R.id.background_image, "field 'backgroundImage'", ImageView.class);
    target.purchaseButtons = Utils.findRequiredViewAsType(source, 2131363135, "field 'purchaseButtons'", PaywallButtonsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SevenDayTrialPaywallFragment target = this.target;
    // A second unbind is rejected, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.backgroundImage = null;
    target.purchaseButtons = null;
  }
}
