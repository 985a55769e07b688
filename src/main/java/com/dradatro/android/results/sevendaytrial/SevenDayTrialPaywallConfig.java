/*
 * Builds the purchase-button settings for the trial paywall. The constructor picks one SKU from
 * the SKU type that SevenDayTrialRuleset selects and resolves the button and owned-title strings
 * once, and the getters return these cached values. The price text is built on each call instead,
 * from the application context.
 */
package com.dradatro.android.results.sevendaytrial;

import android.content.Context;

import com.dradatro.android.common.paywall.PriceTextsHelper;
import com.dradatro.android.results.ResultsApplication;
import com.dradatro.android.results.paywall.BaseResultsPaywallConfig;
import com.dradatro.android.results.sku.SkuType;
import com.dradatro.android.results.sku.SkuUtils;

public class SevenDayTrialPaywallConfig extends BaseResultsPaywallConfig {
    protected String sku;
    protected String buttonText;
    protected String ownedTitle;

    public SevenDayTrialPaywallConfig(Context context) {
        super(context);
        SkuType skuType = SevenDayTrialRuleset.getSkuType();
        // isGold is set by the base constructor and chooses between the type's exceptionSku and
        // standardSku.
        sku = isGold ? skuType.exceptionSku : skuType.standardSku;
        // Only a trial SKU gets an owned title here, so for other SKUs ownedTitle stays null and
        // getOwnedTitle returns null.
        if (SkuUtils.isTrialSku(context, sku)) {
            ownedTitle = context.getString(2131428051);
            buttonText = context.getString(2131428050);
        } else {
            buttonText = context.getString(2131428049);
        }
    }

    @Override
    public final String getSku() {
        return sku;
    }

    @Override
    public final int getTrialDays() {
        return SevenDayTrialRuleset.getSkuType().months;
    }

    @Override
    public final int getDiscountPercent() {
        return -1;
    }

    @Override
    public final String getButtonText() {
        return buttonText;
    }

    @Override
    public final String getOwnedTitle() {
        return ownedTitle;
    }

    @Override
    public final String getPriceText() {
        Context appContext = ResultsApplication.getInstance().getApplicationContext();
        return appContext.getString(2131428053, PriceTextsHelper.getPrice(appContext, sku));
    }

    @Override
    public final boolean isRecurring() {
        return false;
    }
}
