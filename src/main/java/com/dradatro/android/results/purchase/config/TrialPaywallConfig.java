package com.dradatro.android.results.purchase.config;

import android.content.Context;

import com.dradatro.android.results.purchase.sku.SkuType;

public final class TrialPaywallConfig extends BaseResultsPaywallConfig {
    public final Context context;

    public TrialPaywallConfig(Context context) {
        super(context);
        // Kept because the trial SKU is resolved from the context rather than from the cached gold
        // flag.
        this.context = context;
    }

    @Override
    public String getPromotedSku() {
        return SkuType.TRIAL_ONE_YEAR.getSkuIdFor(this.context);
    }

    @Override
    public int getPromotedMonths() {
        return 12;
    }
}
