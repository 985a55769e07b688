/*
 * Paywall configuration for the discounted offer: it hides the six-month option and price
 * comparison, returns no six-month SKU, and always offers the discounted one-year SKU, picking its
 * standard or exception variant by the notGold flag set in BaseResultsPaywallConfig.
 */
package com.dradatro.android.results.paywall;

import android.content.Context;

import com.dradatro.android.results.sku.SkuType;

public class ApptimizeDiscountPaywallConfig extends BaseResultsPaywallConfig {
    public ApptimizeDiscountPaywallConfig(Context context) {
        super(context);
    }

    @Override
    public final int getBottomTextResId() {
        return 2131428049;
    }

    @Override
    public final boolean showsSixMonthsOption() {
        return false;
    }

    @Override
    public final boolean showsPriceComparison() {
        return false;
    }

    @Override
    public final String getSixMonthsSku() {
        return null;
    }

    @Override
    public final String getOneYearSku() {
        return notGold ? SkuType.ONE_YEAR_DISCOUNTED.standardSku : SkuType.ONE_YEAR_DISCOUNTED.exceptionSku;
    }

    @Override
    public final int getOneYearSkuMonths() {
        return SkuType.ONE_YEAR_DISCOUNTED.months;
    }
}
