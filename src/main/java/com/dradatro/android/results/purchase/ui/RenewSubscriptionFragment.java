/*
 * Paywall fragment that shows purchase buttons and starts a purchase when one is picked. On view
 * creation it shows or hides a divider according to an argument. It picks the seven-day-trial
 * paywall config when either trial variant is active, or the standard results config otherwise. It
 * hands that config to the buttons view along with itself as callback, and the view then calls
 * onPurchaseClicked, which passes the SKU and request code to PurchaseUtil.
 */
package com.dradatro.android.results.purchase.ui;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.dradatro.android.common.paywall.PaywallButtonsView;
import com.dradatro.android.common.paywall.PurchaseCallback;
import com.dradatro.android.common.paywall.PurchaseUtil;
import com.dradatro.android.results.features.upselling.sevendaytrial.SevenDayTrialPaywallConfig;
import com.dradatro.android.results.features.upselling.sevendaytrial.SevenDayTrialRuleset;
import com.dradatro.android.results.purchase.BaseResultsPaywallConfig;
import com.dradatro.android.results.purchase.ResultsPaywallConfig;

public class RenewSubscriptionFragment extends ResultsPurchaseFragment implements PurchaseCallback {
    public static final String EXTRA_SHOW_DIVIDER = "extra_show_divider";
    @BindView(2131363135)
    PaywallButtonsView buttonsView;
    @BindView(2131362510)
    protected View divider;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            boolean booleanExtra = arguments.getBoolean(EXTRA_SHOW_DIVIDER, true);
            View dividerView = this.divider;
            // 0 is View.VISIBLE and 8 is View.GONE, so the divider stays visible when the extra is
            // missing; with no arguments at all it keeps its layout visibility.
            int i = booleanExtra ? 0 : 8;
            dividerView.setVisibility(i);
        }
        BaseResultsPaywallConfig sevenDayTrialPaywallConfig;
        // Either trial variant, full or discounted, gets the trial config; both checks come from
        // SevenDayTrialRuleset.
        if (SevenDayTrialRuleset.isTrialActive() || SevenDayTrialRuleset.isDiscountedTrialActive()) {
            sevenDayTrialPaywallConfig = new SevenDayTrialPaywallConfig(getContext());
        } else {
            sevenDayTrialPaywallConfig = new ResultsPaywallConfig(getContext());
        }
        this.buttonsView.init(sevenDayTrialPaywallConfig, this);
    }

    @Override
    public String getTrialPurchasedApptimizeEvent() {
        // The base class tracks this conversion name after a yearly trial SKU has been verified.
        return "premium_trial_started_paywall_any";
    }

    @Override
    public void onPurchaseClicked(String sku, int requestCode) {
        PurchaseUtil.startPurchase(getActivity(), sku, requestCode);
    }
}
