/*
 * Forwards clicks on the paywall price items to PaywallFragment. Along with the click it passes
 * the price entry, its item view, the full price set and the screen binding, all captured when the
 * listener was built. The index decides which of the three price handlers runs. The captured
 * objects are handed over as the same references given to the constructor, so each handler works
 * on whatever state those objects hold at click time.
 */
package com.dradatro.android.results.purchase;

import android.view.View;

import com.dradatro.android.results.lite.databinding.FragmentPaywallBinding;
import com.dradatro.android.results.purchase.data.PaywallPriceInfo;
import com.dradatro.android.results.purchase.view.PaywallPriceItemView;

public final class PaywallPriceClickListener implements View.OnClickListener {
    public final int index;
    public final PaywallFragment fragment;

    public final PaywallPriceInfo priceInfo;

    public final PaywallPriceItemView priceView;

    public final PaywallViewModel.ViewState.PremiumPrices prices;

    public final FragmentPaywallBinding binding;

    public PaywallPriceClickListener(PaywallFragment paywallFragment, PaywallPriceInfo paywallPriceInfo, PaywallPriceItemView paywallPriceItemView, PaywallViewModel.ViewState.PremiumPrices premiumPrices, FragmentPaywallBinding fragmentPaywallBinding, int i) {
        this.index = i;
        this.fragment = paywallFragment;
        this.priceInfo = paywallPriceInfo;
        this.priceView = paywallPriceItemView;
        this.prices = premiumPrices;
        this.binding = fragmentPaywallBinding;
    }

    @Override
    public final void onClick(View view) {
        // Indexes 0 and 1 select the first and second price handlers. Every other value, including
        // a negative one, goes to the third.
        switch (this.index) {
            case 0:
                PaywallFragment.onFirstPriceClick(this.fragment, this.priceInfo, this.priceView, this.prices, this.binding, view);
                return;
            case 1:
                PaywallFragment.onSecondPriceClick(this.fragment, this.priceInfo, this.priceView, this.prices, this.binding, view);
                return;
            default:
                PaywallFragment.onThirdPriceClick(this.fragment, this.priceInfo, this.priceView, this.prices, this.binding, view);
                return;
        }
    }
}
