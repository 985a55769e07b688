package com.dradatro.android.results.purchase.discount;

import android.content.Context;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.purchase.config.BaseResultsPaywallConfig;
import com.dradatro.android.results.purchase.sku.SkuType;

public class PromotionDiscountPaywallConfig extends BaseResultsPaywallConfig {
    public PromotionDiscountPaywallConfig(Context context) {
        super(context);
    }

    @Override
    public int getBadgeResId() {
        return R.string.paywall_promoted_button_annotation_with_discount;
    }

    @Override
    public String getPromotedSku() {
        return SkuType.ONE_YEAR_DISCOUNTED.getSkuId(this.isNotGoldMember);
    }

    @Override
    public int getPromotedMonths() {
        return 12;
    }

    @Override
    public String getSecondarySku() {
        // Overrides the base six-month secondary SKU with null.
        return null;
    }

    /**
     * Both closing and dismissing are turned off for this promotion.
     */
    @Override
    public boolean isCloseable() {
        return false;
    }

    @Override
    public boolean isDismissible() {
        return false;
    }
}
