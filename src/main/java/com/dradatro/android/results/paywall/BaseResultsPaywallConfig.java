/*
 * Shared base for the results paywall configs that reads the user's gold status once at
 * construction and uses it to choose between the standard and exception SKU of each SkuType.
 * Promotion state, the promoted SKU and the price divider are read from ResultsApptimizeUtil on
 * every call, so they can change during the object's life while notGold cannot.
 */
package com.dradatro.android.results.paywall;

import android.content.Context;

import com.dradatro.android.common.paywall.BasePaywallConfig;
import com.dradatro.android.gold.util.GoldUtils;
import com.dradatro.android.results.sku.SkuType;
import com.dradatro.android.results.util.ResultsApptimizeUtil;

public abstract class BaseResultsPaywallConfig extends BasePaywallConfig {
    /**
     * True when the user is not gold; subclasses use it to pick standardSku, otherwise
     * exceptionSku.
     */
    protected final boolean notGold;

    public BaseResultsPaywallConfig(Context context) {
        notGold = !GoldUtils.isGoldUser(context);
    }

    @Override
    public String getSixMonthsSku() {
        return notGold ? SkuType.SIX_MONTHS.standardSku : SkuType.SIX_MONTHS.exceptionSku;
    }

    @Override
    public final int getSixMonthsSkuMonths() {
        return SkuType.SIX_MONTHS.months;
    }

    @Override
    public final String getPromotedSku() {
        final SkuType skuTypeFromPromotion = ResultsApptimizeUtil.getPromotedSkuType();
        return notGold ? skuTypeFromPromotion.standardSku : skuTypeFromPromotion.exceptionSku;
    }

    @Override
    public final int getPriceDivider() {
        return ResultsApptimizeUtil.isShortPricePeriod() ? 4 : 12;
    }

    @Override
    public final boolean isPromotionEnabled() {
        return ResultsApptimizeUtil.isPromotionEnabled();
    }

    @Override
    public final int getPromotedSkuMonths() {
        return ResultsApptimizeUtil.getPromotedSkuType().months;
    }
}
