package com.dradatro.android.results.purchase.config;

import android.content.Context;

import com.dradatro.android.common.paywall.BasePaywallConfig;
import com.dradatro.android.gold.util.GoldUtils;
import com.dradatro.android.results.purchase.sku.SkuType;
import com.dradatro.android.user2.UserServiceLocator;
import com.dradatro.android.zendesk.R;

public abstract class BaseResultsPaywallConfig extends BasePaywallConfig {
    public final boolean isNotGoldMember;

    /**
     * Gold status is read once here. A config built before a purchase keeps the SKU variant chosen
     * at construction.
     */
    public BaseResultsPaywallConfig(Context context) {
        this.isNotGoldMember = !GoldUtils.isGoldMember(context, UserServiceLocator.getUserRepo());
    }

    @Override
    public int getAccentColorResId() {
        return R.color.gold;
    }

    @Override
    public String getSku() {
        return SkuType.ONE_MONTH.getSkuId(this.isNotGoldMember);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getSecondarySku() {
        return SkuType.SIX_MONTHS.getSkuId(this.isNotGoldMember);
    }
}
