/*
 * Default results paywall config. The one-year SKU and its period switch together between
 * SkuType.ONE_YEAR and ONE_YEAR_DISCOUNTED on ResultsUtils.isOneYearFullPriceEnabled(). The
 * six-month SKU comes from the base class, and the price hint, disclaimer and footer are all null.
 */
package com.dradatro.android.results.purchase;

import android.content.Context;

import com.dradatro.android.results.purchase.sku.SkuType;
import com.dradatro.android.results.util.ResultsUtils;

public class ResultsPaywallConfig extends BaseResultsPaywallConfig {

    public ResultsPaywallConfig(Context context) {
        super(context);
    }

    @Override
    public final int getPaywallTitleResId() {
        return 2131886959;
    }

    @Override
    public final String getOneYearSku() {
        // The flag is read on each call, so getOneYearSku and getOneYearSkuPeriod match only while
        // it stays the same between the two calls.
        if (ResultsUtils.isOneYearFullPriceEnabled()) {
            return notGoldMember ? SkuType.ONE_YEAR.nonGoldSku : SkuType.ONE_YEAR.goldSku;
        } else {
            return notGoldMember ? SkuType.ONE_YEAR_DISCOUNTED.nonGoldSku : SkuType.ONE_YEAR_DISCOUNTED.goldSku;
        }
    }

    @Override
    public final int getOneYearSkuPeriod() {
        if (ResultsUtils.isOneYearFullPriceEnabled()) {
            return SkuType.ONE_YEAR.periodMonths;
        } else {
            return SkuType.ONE_YEAR_DISCOUNTED.periodMonths;
        }
    }

    @Override
    public final String getPriceHint() {
        return null;
    }

    @Override
    public final String getDisclaimerText() {
        return null;
    }

    @Override
    public final CharSequence getFooterText() {
        return null;
    }
}
