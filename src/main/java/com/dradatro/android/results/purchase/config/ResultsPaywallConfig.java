package com.dradatro.android.results.purchase.config;

import android.content.Context;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.purchase.sku.SkuType;
import com.dradatro.android.results.util.ResultsUtils;

/**
 * Standard paywall promoting a yearly SKU, discounted unless discounts are disabled, with the
 * footer hidden.
 */
public class ResultsPaywallConfig extends BaseResultsPaywallConfig {
    public ResultsPaywallConfig(Context context) {
        super(context);
    }

    @Override
    public String getPromotedSku() {
        // Only when discounts are disabled does this fall back to the full-price yearly SKU.
        return ResultsUtils.isDiscountDisabled() ? SkuType.ONE_YEAR.getSkuId(this.isNotGoldMember) : SkuType.ONE_YEAR_DISCOUNTED.getSkuId(this.isNotGoldMember);
    }

    @Override
    public boolean isFooterVisible() {
        return false;
    }

    @Override
    public int getBadgeResId() {
        return R.string.paywall_promoted_button_annotation_with_discount;
    }

    @Override
    public int getPromotedMonths() {
        ResultsUtils.isDiscountDisabled();
        return 12;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public CharSequence getDescription() {
        return null;
    }
}
