/*
 * Paywall fragment that sets up PaywallButtonsView with a config chosen by trial state and
 * forwards button taps to PurchaseUtil. Verification progress, results and billing broadcasts are
 * handled by ResultsPurchaseFragment. Its views are assigned by
 * RenewSubscriptionFragment_ViewBinding.
 */
package com.dradatro.android.results.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.dradatro.android.common.paywall.PaywallButtonsView;
import com.dradatro.android.common.paywall.PurchaseCallback;
import com.dradatro.android.common.paywall.PurchaseUtil;
import com.dradatro.android.results.paywall.BaseResultsPaywallConfig;
import com.dradatro.android.results.paywall.ResultsPaywallConfig;
import com.dradatro.android.results.sevendaytrial.SevenDayTrialPaywallConfig;
import com.dradatro.android.results.sevendaytrial.SevenDayTrialRuleset;

public class RenewSubscriptionFragment extends ResultsPurchaseFragment implements PurchaseCallback
{

    public static final String EXTRA_SHOW_DIVIDER = "extra_show_divider";

    @BindView(2132017929)
    PaywallButtonsView buttonsView;

    @BindView(2132017930)
    protected View divider;

    /**
     * The base class passes this name to trackTrialEvent after a verified one-year purchase.
     */
    @Override
    public String getTrialPurchasedApptimizeEvent()
    {
        return "premium_trial_started_paywall_any";
    }

    @Override
    public void onPurchaseClicked(String sku, int btnIndex)
    {
        PurchaseUtil.purchase(getActivity(), sku, btnIndex);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        Bundle extras = this.getArguments();
        if (extras != null)
        {
            // The divider stays visible unless the argument is explicitly false. Without
            // arguments, the layout's own visibility is left unchanged.
            int visibility = extras.getBoolean("extra_show_divider", true) ? View.VISIBLE : View.GONE;
            divider.setVisibility(visibility);
        }
        // The seven-day-trial config is used while a trial is running or still on offer. Otherwise
        // the standard results config is used.
        BaseResultsPaywallConfig paywallConfig = SevenDayTrialRuleset.isTrialRunning() || SevenDayTrialRuleset.isTrialOfferAvailable() ?
                new SevenDayTrialPaywallConfig(getContext()) : new ResultsPaywallConfig(getContext());
        buttonsView.setup(paywallConfig, this);
    }
}
