/*
 * Binds the seven-day-trial paywall fragment's title, background image and purchase buttons, each
 * as a required view of a fixed type, and clears all three on unbind. Binding happens once, in the
 * constructor on the UI thread. Unbind works only once: it nulls target and throws on a repeat
 * call.
 */
package com.dradatro.android.results.purchase.sevendaytrial;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.common.paywall.PaywallButtonsView;

public class SevenDayTrialPaywallFragment_ViewBinding implements Unbinder {
  public SevenDayTrialPaywallFragment target;

  @UiThread
  public SevenDayTrialPaywallFragment_ViewBinding(SevenDayTrialPaywallFragment target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.backgroundImage = Utils.findRequiredViewAsType(source, com.dradatro.android.results.lite.R.id.backgroundImage, "field 'backgroundImage'", ImageView.class);
    target.purchaseButtons = Utils.findRequiredViewAsType(source, com.dradatro.android.results.lite.R.id.buttons, "field 'purchaseButtons'", PaywallButtonsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SevenDayTrialPaywallFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first means the fragment fields are released exactly once.
    this.target = null;

    target.title = null;
    target.backgroundImage = null;
    target.purchaseButtons = null;
  }
}
