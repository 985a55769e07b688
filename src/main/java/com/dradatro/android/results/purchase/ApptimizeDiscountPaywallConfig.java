/*
 * Paywall config for the discount screen: it offers no trial, no intro price and no six-month SKU,
 * and its one-year slot always uses the discounted one-year SKU, with the gold or non-gold variant
 * chosen by the flag set in BaseResultsPaywallConfig.
 */
package com.dradatro.android.results.purchase;

import android.content.Context;

import com.dradatro.android.results.purchase.sku.SkuType;

public class ApptimizeDiscountPaywallConfig extends BaseResultsPaywallConfig {

    public ApptimizeDiscountPaywallConfig(Context context) {
        super(context);
    }

    @Override
    public final boolean isTrialOffered() {
        return false;
    }

    @Override
    public final boolean isIntroPriceShown() {
        return false;
    }

    @Override
    public final String getSixMonthsSku() {
        // Replaces the base class's six-month SKU with null, so this config has no six-month
        // option.
        return null;
    }

    @Override
    public final String getOneYearSku() {
        return notGoldMember ? SkuType.ONE_YEAR_DISCOUNTED.nonGoldSku : SkuType.ONE_YEAR_DISCOUNTED.goldSku;
    }

    @Override
    public final int getOneYearSkuPeriod() {
        return SkuType.ONE_YEAR_DISCOUNTED.periodMonths;
    }

    @Override
    public final int getPaywallTitleResId() {
        return 2131886959;
    }
}
