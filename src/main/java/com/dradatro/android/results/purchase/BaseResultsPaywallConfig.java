/*
 * Shared base for the results paywall configs. At construction it records whether the user is not
 * a gold member, and every SKU getter uses that flag to pick between a SkuType's nonGoldSku and
 * goldSku. The Apptimize SKU, its period and the billing months are read from ResultsApptimizeUtil
 * on each call, so they follow the current variant rather than a value fixed at construction.
 */
package com.dradatro.android.results.purchase;

import android.content.Context;

import com.dradatro.android.common.paywall.BasePaywallConfig;
import com.dradatro.android.gold.util.GoldUtils;
import com.dradatro.android.results.purchase.sku.SkuType;
import com.dradatro.android.results.util.ResultsApptimizeUtil;

public abstract class BaseResultsPaywallConfig extends BasePaywallConfig {

    protected final boolean notGoldMember;

    public BaseResultsPaywallConfig(Context context) {
        // Read once here, so a change in gold status after construction is not seen by this
        // instance.
        notGoldMember = !GoldUtils.isGoldMember(context);
    }

    @Override
    public final String getApptimizeSku() {
        SkuType apptimizeSku = ResultsApptimizeUtil.getApptimizeSkuType();
        return notGoldMember ? apptimizeSku.nonGoldSku : apptimizeSku.goldSku;
    }

    @Override
    public String getSixMonthsSku() {
        return notGoldMember ? SkuType.SIX_MONTHS.nonGoldSku : SkuType.SIX_MONTHS.goldSku;
    }

    @Override
    public final int getApptimizeSkuPeriod() {
        return ResultsApptimizeUtil.getApptimizeSkuType().periodMonths;
    }

    @Override
    public final int getBillingMonths() {
        // For example, when isSixMonthsVariant() is true the billing months are 4, and otherwise
        // 12.
        return ResultsApptimizeUtil.isSixMonthsVariant() ? 4 : 12;
    }

    @Override
    public final int getSixMonthsSkuPeriod() {
        return SkuType.SIX_MONTHS.periodMonths;
    }

    @Override
    public final boolean isApptimizeVariantActive() {
        return ResultsApptimizeUtil.isVariantActive();
    }
}
