/*
 * Default results paywall configuration that leaves headline, sub-headline and description null
 * and picks the one-year SKU at call time from ResultsUtils.isOneYearFullPrice. getOneYearSku and
 * getOneYearSkuMonths each consult that flag, so both switch together between the full-price and
 * discounted one-year SkuType.
 */
package com.dradatro.android.results.paywall;

import android.content.Context;

import com.dradatro.android.results.sku.SkuType;
import com.dradatro.android.results.util.ResultsUtils;

public class ResultsPaywallConfig extends BaseResultsPaywallConfig {

    public ResultsPaywallConfig(Context context) {
        super(context);
    }

    @Override
    public final int getBottomTextResId() {
        return 2131428049;
    }

    @Override
    public final String getDescription() {
        return null;
    }

    @Override
    public final String getSubHeadline() {
        return null;
    }

    @Override
    public final String getHeadline() {
        return null;
    }

    /**
     * For example, with full price a gold user gets SkuType.ONE_YEAR.exceptionSku; without it the
     * same user gets ONE_YEAR_DISCOUNTED.exceptionSku.
     */
    @Override
    public final String getOneYearSku() {
        return ResultsUtils.isOneYearFullPrice() ?
                (notGold ? SkuType.ONE_YEAR.standardSku : SkuType.ONE_YEAR.exceptionSku) :
                (notGold ? SkuType.ONE_YEAR_DISCOUNTED.standardSku : SkuType.ONE_YEAR_DISCOUNTED.exceptionSku);
    }

    @Override
    public final int getOneYearSkuMonths() {
        return ResultsUtils.isOneYearFullPrice() ? SkuType.ONE_YEAR.months : SkuType.ONE_YEAR_DISCOUNTED.months;
    }
}
