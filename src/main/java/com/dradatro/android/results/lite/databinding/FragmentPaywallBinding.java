package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.results.purchase.view.PaywallPriceItemView;
import com.dradatro.android.ui.components.button.RtButton;

/**
 * Holds the paywall screen's views. rootView is the top container and every other field is a child
 * of it; all fields are final and set once in the constructor.
 */
public final class FragmentPaywallBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView logoImage;

  public final TextView priceText;

  public final ProgressBar progressBar;

  public final RtButton purchaseButton;

  public final PaywallPriceItemView lifetimePriceItem;

  public final PaywallPriceItemView monthlyPriceItem;

  public final PaywallPriceItemView yearlyPriceItem;

  public final NestedScrollView scrollView;

  public final TextView footerText;

  public final TextView titleText;

  public final TextView subtitleText;

  public final RtButton secondaryButton;

  /**
   * Each argument is assigned to the field of the same name. Keep the three price items and the
   * two buttons in this exact order, because swapping arguments of the same type still compiles.
   */
  public FragmentPaywallBinding(ConstraintLayout rootView, ImageView logoImage,
      TextView priceText, ProgressBar progressBar, RtButton purchaseButton,
      PaywallPriceItemView lifetimePriceItem, PaywallPriceItemView monthlyPriceItem,
      PaywallPriceItemView yearlyPriceItem, NestedScrollView scrollView, TextView footerText,
      TextView titleText, TextView subtitleText, RtButton secondaryButton) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.priceText = priceText;
    this.progressBar = progressBar;
    this.purchaseButton = purchaseButton;
    this.lifetimePriceItem = lifetimePriceItem;
    this.monthlyPriceItem = monthlyPriceItem;
    this.yearlyPriceItem = yearlyPriceItem;
    this.scrollView = scrollView;
    this.footerText = footerText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.secondaryButton = secondaryButton;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
