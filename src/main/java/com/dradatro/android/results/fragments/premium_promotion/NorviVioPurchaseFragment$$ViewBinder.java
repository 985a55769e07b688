/*
 * Binds the purchase fragment's views and click handlers to its inflated layout once the parent
 * binder has bound the inherited header fields. bind looks up each view by id in the source, casts
 * the text views, stores them on the target and attaches debounced listeners that call the monthly
 * and yearly purchase handlers. unbind clears the same fields so the target no longer holds these
 * views.
 */
package com.dradatro.android.results.fragments.premium_promotion;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dradatro.android.common.R;
import com.dradatro.android.results.ui.norvivio.NorviVioPeoplesReviewView;

public class NorviVioPurchaseFragment$$ViewBinder<T extends NorviVioPurchaseFragment> extends NorviVioHeaderFragment$$ViewBinder<T> {
    public NorviVioPurchaseFragment$$ViewBinder() {
    }

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The parent binding runs first, so inherited fields are already set when these are bound.
        super.bind(finder, target, source);
        // If the id is absent from the layout, findRequiredView fails with this description in its
        // error message.
        target.monthlyContainer = (View)finder.findRequiredView(source, R.id.fragment_premium_promotion_purchase_monthly_container, "field \'monthlyContainer\'");
        // One lookup serves both the monthlyClickArea field and the click handler, which is why
        // the description names both.
        View view1 = (View)finder.findRequiredView(source, R.id.fragment_premium_promotion_purchase_monthly, "field \'monthlyClickArea\' and method \'onPurchaseMonthlyClicked\'");
        target.monthlyClickArea = view1;
        // The debouncing listener drops a click that arrives while an earlier one is still
        // pending, so a quick double tap calls onPurchaseMonthlyClicked once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPurchaseMonthlyClicked();
            }
        });
        // If the found view is not a TextView, castView fails and reports the field description.
        target.monthlyPerWeek = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.fragment_premium_promotion_purchase_monthly_price_per_week, "field \'monthlyPerWeek\'"), R.id.fragment_premium_promotion_purchase_monthly_price_per_week, "field \'monthlyPerWeek\'");
        target.monthly = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.fragment_premium_promotion_purchase_monthly_price, "field \'monthly\'"), R.id.fragment_premium_promotion_purchase_monthly_price, "field \'monthly\'");
        target.yearlyPerWeek = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.fragment_premium_promotion_purchase_yearly_price_per_week, "field \'yearlyPerWeek\'"), R.id.fragment_premium_promotion_purchase_yearly_price_per_week, "field \'yearlyPerWeek\'");
        target.yearly = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.fragment_premium_promotion_purchase_yearly_price, "field \'yearly\'"), R.id.fragment_premium_promotion_purchase_yearly_price, "field \'yearly\'");
        target.savingsTag = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.fragment_premium_promotion_purchase_yearly_savings_tag, "field \'savingsTag\'"), R.id.fragment_premium_promotion_purchase_yearly_savings_tag, "field \'savingsTag\'");
        target.yearlyContainer = (View)finder.findRequiredView(source, R.id.fragment_premium_promotion_purchase_yearly_container, "field \'yearlyContainer\'");
        target.contentText = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.fragment_premium_promotion_purchase_content_text, "field \'contentText\'"), R.id.fragment_premium_promotion_purchase_content_text, "field \'contentText\'");
        // This is an optional lookup. If the layout has no view with this id, view2 is null,
        // castView passes the null through and peoplesReviewHeaderModule stays null, which the
        // fragment checks before using it.
        View view2 = (View)finder.findOptionalView(source, R.id.premium_promotion_purchase_people_review_header, null);
        target.peoplesReviewHeaderModule = (NorviVioPeoplesReviewView)finder.castView(view2, R.id.premium_promotion_purchase_people_review_header, "field \'peoplesReviewHeaderModule\'");
        ((View)finder.findRequiredView(source, R.id.fragment_premium_promotion_purchase_yearly, "method \'onPurchaseYearlyClicked\'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The yearly click area is looked up only to attach this listener, and no field
                // keeps it, so unbind has nothing to clear for it.
                target.onPurchaseYearlyClicked();
            }
        });

    }

    @Override
    public void unbind(T target) {
        // Every field set in bind, including the optional review view, is reset to null here after
        // the parent fields.
        super.unbind(target);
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
    }
}
