/*
 * Links the three view fields of NorviVioPeoplesReviewView to the inflated layout using optional
 * lookups, so a missing id leaves that field null instead of failing. unbind clears the fields and
 * the stored target, and calling it a second time throws.
 */
package com.dradatro.android.results.ui.norvivio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.R;
import com.dradatro.android.ui.components.pagerindicator.RtPagerIndicator;

public class NorviVioPeoplesReviewView_ViewBinding implements Unbinder {
  private NorviVioPeoplesReviewView target;

  @UiThread
  public NorviVioPeoplesReviewView_ViewBinding(NorviVioPeoplesReviewView target,
      View source) {
    this.target = target;

    // An optional lookup returns null when the id is absent, but still throws if the view found is
    // of a different type.
    target.viewPager = Utils.findOptionalViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.userConvincedText = Utils.findOptionalViewAsType(source, R.id.textview_user_convinced, "field 'userConvincedText'", TextView.class);
    target.pagerIndicatorReviews = Utils.findOptionalViewAsType(source, R.id.pagerindicator_reviews, "field 'pagerIndicatorReviews'", RtPagerIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NorviVioPeoplesReviewView target = this.target;
    // The target is nulled on the first unbind, so a repeated call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.userConvincedText = null;
    target.pagerIndicatorReviews = null;
  }
}
