/*
 * Gives the paywall screen typed access to its views: a ConstraintLayout root holding a logo,
 * title and price texts, three PaywallPriceItemView offers, a progress bar, two RtButtons and a
 * NestedScrollView. bind looks up the twelve children in order, leaves the labeled block at the
 * first miss and turns that id into an exception message. When all are present, it casts the root
 * and fills every field through the constructor.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;

import com.dradatro.android.results.purchase.view.PaywallPriceItemView;
import com.dradatro.android.ui.components.button.RtButton;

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
   * The three price items and the two buttons share types, so each argument's position decides its
   * meaning; bind passes lifetime, monthly and yearly in that order.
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

  @NonNull
  public static FragmentPaywallBinding bind(@NonNull View rootView) {
    // Left holding the last id tried; on the failure path, that is the missing one.
    int id;
    missingId: {
      id = R.id.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.purchase_button;
      RtButton purchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButton == null) {
        break missingId;
      }

      // The offers are checked lifetime, then monthly, then yearly; if two are missing, the error
      // names the earlier one.
      id = R.id.lifetime_price_item;
      PaywallPriceItemView lifetimePriceItem = ViewBindings.findChildViewById(rootView, id);
      if (lifetimePriceItem == null) {
        break missingId;
      }

      id = R.id.monthly_price_item;
      PaywallPriceItemView monthlyPriceItem = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPriceItem == null) {
        break missingId;
      }

      id = R.id.yearly_price_item;
      PaywallPriceItemView yearlyPriceItem = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPriceItem == null) {
        break missingId;
      }

      // findChildViewById is generic, so the cast happens on assignment; a view of the wrong class
      // under this id throws ClassCastException, not the missing-id error.
      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      RtButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // The root cast happens last, after every child has been found.
      return new FragmentPaywallBinding((ConstraintLayout) rootView, logoImage, priceText, progressBar, purchaseButton, lifetimePriceItem, monthlyPriceItem, yearlyPriceItem, scrollView, footerText, titleText, subtitleText, secondaryButton);
    }
    // The message carries the full package:id/name form, so it identifies the exact view, for
    // instance ending in ":id/purchase_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
