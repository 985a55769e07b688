/*
 * Binds the review view's pager, convinced-user text and page indicator by id, and nulls them on
 * unbind. All three lookups are optional, so a layout lacking an id leaves that field null rather
 * than throwing, which is why the view's fields are marked nullable.
 */
package com.dradatro.android.results.features.upselling.purchase;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.R;
import com.dradatro.android.ui.components.pagerindicator.RtPagerIndicator;

public class NorviVioPeoplesReviewView_ViewBinding implements Unbinder {
  private NorviVioPeoplesReviewView target;

  @UiThread
  public NorviVioPeoplesReviewView_ViewBinding(NorviVioPeoplesReviewView norviVioPeoplesReviewView, View view) {
    this.target = norviVioPeoplesReviewView;
    norviVioPeoplesReviewView.viewPager = Utils.findOptionalViewAsType(view, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    norviVioPeoplesReviewView.userConvincedText = Utils.findOptionalViewAsType(view, R.id.userConvincedText, "field 'userConvincedText'", TextView.class);
    norviVioPeoplesReviewView.pagerIndicatorReviews = Utils.findOptionalViewAsType(view, R.id.pagerIndicatorReviews, "field 'pagerIndicatorReviews'", RtPagerIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NorviVioPeoplesReviewView norviVioPeoplesReviewView = this.target;
    // Because target is cleared on the first call, a second unbind finds it null and throws.
    if (norviVioPeoplesReviewView == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    norviVioPeoplesReviewView.viewPager = null;
    norviVioPeoplesReviewView.userConvincedText = null;
    norviVioPeoplesReviewView.pagerIndicatorReviews = null;
  }
}
