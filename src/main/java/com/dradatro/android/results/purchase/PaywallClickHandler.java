/*
 * Routes clicks from several paywall buttons through one listener type: each instance keeps a
 * fragment and a fixed index, and onClick passes that fragment and the clicked view to the
 * matching static handler on PaywallFragment.
 */
package com.dradatro.android.results.purchase;

import android.view.View;

public final class PaywallClickHandler implements View.OnClickListener {
    public final int index;
    public final PaywallFragment fragment;

    public PaywallClickHandler(PaywallFragment paywallFragment, int i) {
        this.index = i;
        this.fragment = paywallFragment;
    }

    @Override
    public final void onClick(View view) {
        // Indexes 0 to 3 select the gold, trial, unlock-premium and cancel handlers. Any other
        // value, including a negative one, falls through to the back-button handler.
        switch (this.index) {
            case 0:
                PaywallFragment.onGoldCtaClick(this.fragment, view);
                return;
            case 1:
                PaywallFragment.onTrialCtaClick(this.fragment, view);
                return;
            case 2:
                PaywallFragment.onUnlockPremiumClick(this.fragment, view);
                return;
            case 3:
                PaywallFragment.onCancelButtonClick(this.fragment, view);
                return;
            default:
                PaywallFragment.onBackButtonClick(this.fragment, view);
                return;
        }
    }
}
