/*
 * Connects a PremiumButtonsView to its inflated layout: the constructor looks up each view by id,
 * stores it in the target's public fields, and attaches click listeners that call the target's
 * three purchase methods. It keeps its own references to the three tap areas so unbind can detach
 * their listeners after the target's fields are nulled. unbind may run only once, and the target
 * reference records whether it already has.
 */
package com.dradatro.android.results.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.results.R;

public class PremiumButtonsView_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; cleared first in unbind so a repeat call fails at once.
   */
  private PremiumButtonsView target;

  /**
   * Held apart from the target's fields because the yearly tap area has no field there, and unbind
   * needs all three after the target is cleared.
   */
  private View halfYearClickAreaView;

  private View monthlyClickAreaView;

  private View yearlyClickAreaView;

  @UiThread
  public PremiumButtonsView_ViewBinding(final PremiumButtonsView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, quoting the description, so a
    // layout missing any of these views fails at bind time.
    target.halfYearContainer = Utils.findRequiredView(source, R.id.button_half_year, "field 'halfYearContainer'");
    view = Utils.findRequiredView(source, R.id.button_half_year_tap_area, "field 'halfYearClickArea' and method 'onPurchaseHalfYearClicked'");
    target.halfYearClickArea = view;
    halfYearClickAreaView = view;
    // DebouncingOnClickListener drops taps that arrive before it re-enables itself, so a quick
    // double tap does not call the purchase method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPurchaseHalfYearClicked();
      }
    });
    // findRequiredViewAsType also checks that the view is a TextView and fails with the
    // description otherwise.
    target.halfYearPerWeek = Utils.findRequiredViewAsType(source, R.id.button_half_year_bestprice_text, "field 'halfYearPerWeek'", TextView.class);
    target.halfYear = Utils.findRequiredViewAsType(source, R.id.button_half_year_price_text, "field 'halfYear'", TextView.class);
    target.monthlyContainer = Utils.findRequiredView(source, R.id.button_monthly, "field 'monthlyContainer'");
    view = Utils.findRequiredView(source, R.id.button_monthly_tap_area, "field 'monthlyClickArea' and method 'onPurchaseMonthlyClicked'");
    target.monthlyClickArea = view;
    monthlyClickAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPurchaseMonthlyClicked();
      }
    });
    target.monthlyPerWeek = Utils.findRequiredViewAsType(source, R.id.button_monthly_bestprice_text, "field 'monthlyPerWeek'", TextView.class);
    target.monthly = Utils.findRequiredViewAsType(source, R.id.button_monthly_price_text, "field 'monthly'", TextView.class);
    target.yearlyContainer = Utils.findRequiredView(source, R.id.button_yearly, "field 'yearlyContainer'");
    target.yearlyPerWeek = Utils.findRequiredViewAsType(source, R.id.button_yearly_bestprice_text, "field 'yearlyPerWeek'", TextView.class);
    target.yearly = Utils.findRequiredViewAsType(source, R.id.button_yearly_price_text, "field 'yearly'", TextView.class);
    target.savingsTag = Utils.findRequiredViewAsType(source, R.id.button_savings_tag, "field 'savingsTag'", TextView.class);
    // Bound only for its click method; no field on the target receives this view.
    view = Utils.findRequiredView(source, R.id.button_yearly_tap_area, "method 'onPurchaseYearlyClicked'");
    yearlyClickAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPurchaseYearlyClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumButtonsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.halfYearContainer = null;
    target.halfYearClickArea = null;
    target.halfYearPerWeek = null;
    target.halfYear = null;
    target.monthlyContainer = null;
    target.monthlyClickArea = null;
    target.monthlyPerWeek = null;
    target.monthly = null;
    target.yearlyContainer = null;
    target.yearlyPerWeek = null;
    target.yearly = null;
    target.savingsTag = null;

    // Removing the listeners drops the anonymous classes' hold on the target, whose fields were
    // already nulled above.
    halfYearClickAreaView.setOnClickListener(null);
    halfYearClickAreaView = null;
    monthlyClickAreaView.setOnClickListener(null);
    monthlyClickAreaView = null;
    yearlyClickAreaView.setOnClickListener(null);
    yearlyClickAreaView = null;
  }
}
