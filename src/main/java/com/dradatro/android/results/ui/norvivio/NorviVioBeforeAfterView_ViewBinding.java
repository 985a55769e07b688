/*
 * Sets and clears the two view fields of NorviVioBeforeAfterView. The constructor finds both views
 * in the inflated layout as required views. unbind nulls the fields and drops its target, so a
 * second unbind fails.
 */
package com.dradatro.android.results.ui.norvivio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.R;
import com.dradatro.android.ui.components.pagerindicator.RtPagerIndicator;

public class NorviVioBeforeAfterView_ViewBinding implements Unbinder {
  private NorviVioBeforeAfterView target;

  @UiThread
  public NorviVioBeforeAfterView_ViewBinding(NorviVioBeforeAfterView target,
      View source) {
    this.target = target;

    // A required lookup throws if the id is missing or the view has another type. The quoted field
    // name appears in that error message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.pagerIndicator = Utils.findRequiredViewAsType(source, R.id.pagerindicator, "field 'pagerIndicator'", RtPagerIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NorviVioBeforeAfterView target = this.target;
    // The target is nulled on the first unbind, so any later call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.pagerIndicator = null;
  }
}
