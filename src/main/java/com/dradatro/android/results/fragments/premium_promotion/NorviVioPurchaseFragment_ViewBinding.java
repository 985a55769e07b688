package com.dradatro.android.results.fragments.premium_promotion;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.dradatro.android.results.fragments.norvivio.NorviVioHeaderFragment_ViewBinding;
import android.widget.TextView;
import com.dradatro.android.common.R;
import com.dradatro.android.results.ui.norvivio.NorviVioPeoplesReviewView;

/**
 * Binds the views and click handlers of NorviVioPurchaseFragment (the ButterKnife binding of its annotated fields
 * and methods).
 */
public class NorviVioPurchaseFragment_ViewBinding extends NorviVioHeaderFragment_ViewBinding {
  private NorviVioPurchaseFragment target;

  private View viewfragment_premium_promotion_purchase_monthly;

  private View viewfragment_premium_promotion_purchase_yearly;

  @UiThread
  public NorviVioPurchaseFragment_ViewBinding(final NorviVioPurchaseFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.monthlyContainer = Utils.findRequiredView(source, R.id.fragment_premium_promotion_purchase_monthly_container, "field 'monthlyContainer'");
    target.monthlyPerWeek = Utils.findRequiredViewAsType(source, R.id.fragment_premium_promotion_purchase_monthly_price_per_week, "field 'monthlyPerWeek'", TextView.class);
    target.monthly = Utils.findRequiredViewAsType(source, R.id.fragment_premium_promotion_purchase_monthly_price, "field 'monthly'", TextView.class);
    target.yearlyPerWeek = Utils.findRequiredViewAsType(source, R.id.fragment_premium_promotion_purchase_yearly_price_per_week, "field 'yearlyPerWeek'", TextView.class);
    target.yearly = Utils.findRequiredViewAsType(source, R.id.fragment_premium_promotion_purchase_yearly_price, "field 'yearly'", TextView.class);
    target.savingsTag = Utils.findRequiredViewAsType(source, R.id.fragment_premium_promotion_purchase_yearly_savings_tag, "field 'savingsTag'", TextView.class);
    target.yearlyContainer = Utils.findRequiredView(source, R.id.fragment_premium_promotion_purchase_yearly_container, "field 'yearlyContainer'");
    target.contentText = Utils.findRequiredViewAsType(source, R.id.fragment_premium_promotion_purchase_content_text, "field 'contentText'", TextView.class);
    target.peoplesReviewHeaderModule = Utils.findOptionalViewAsType(source, R.id.premium_promotion_purchase_people_review_header, "field 'peoplesReviewHeaderModule'", NorviVioPeoplesReviewView.class);
    view = Utils.findRequiredView(source, R.id.fragment_premium_promotion_purchase_monthly, "field 'monthlyClickArea' and method 'onPurchaseMonthlyClicked'");
    target.monthlyClickArea = view;
    viewfragment_premium_promotion_purchase_monthly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPurchaseMonthlyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_premium_promotion_purchase_yearly, "method 'onPurchaseYearlyClicked'");
    viewfragment_premium_promotion_purchase_yearly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPurchaseYearlyClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NorviVioPurchaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monthlyContainer = null;
    target.monthlyClickArea = null;
    target.monthlyPerWeek = null;
    target.monthly = null;
    target.yearlyPerWeek = null;
    target.yearly = null;
    target.savingsTag = null;
    target.yearlyContainer = null;
    target.contentText = null;
    target.peoplesReviewHeaderModule = null;

    viewfragment_premium_promotion_purchase_monthly.setOnClickListener(null);
    viewfragment_premium_promotion_purchase_monthly = null;
    viewfragment_premium_promotion_purchase_yearly.setOnClickListener(null);
    viewfragment_premium_promotion_purchase_yearly = null;

    super.unbind();
  }
}
