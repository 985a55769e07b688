/*
 * Builds the paywall settings for the seven-day-trial screen. The constructor picks a SKU from the
 * ruleset's active SKU type, taking its gold-member or non-gold-member variant, and loads the
 * title and subtitle strings depending on whether that SKU is available. The getters then hand
 * these values to the paywall view. No price or discount percent is shown, and the trial period is
 * read again from the ruleset on each call.
 */
package com.dradatro.android.results.features.upselling.sevendaytrial;

import android.content.Context;

import com.dradatro.android.common.paywall.PriceTextsHelper;
import com.dradatro.android.results.ResultsApplication;
import com.dradatro.android.results.purchase.BaseResultsPaywallConfig;
import com.dradatro.android.results.purchase.sku.SkuType;
import com.dradatro.android.results.purchase.sku.SkuUtils;

/**
 * Config file for the paywall view fragment.
 */
public class SevenDayTrialPaywallConfig extends BaseResultsPaywallConfig {
    /**
     * Protected so that SevenDayTrialPromotionPaywallConfig can overwrite these texts after this
     * constructor has run.
     */
    protected String subtitle;
    protected String title;
    protected String sku;

    public SevenDayTrialPaywallConfig(Context context) {
        super(context);
        SkuType skuType = SevenDayTrialRuleset.getActiveSkuType();
        // notGoldMember is an inherited field, read here only after super(context) has returned.
        sku = notGoldMember ? skuType.notGoldMemberSku : skuType.goldMemberSku;

        // When the SKU is not available, only the subtitle is assigned, and it gets a different
        // string.
        if (SkuUtils.isSkuAvailable(context, sku)) {
            title = context.getString(2131886961);
            subtitle = context.getString(2131886960);
        } else {
            subtitle = context.getString(2131886959);
        }
    }

    @Override
    public final CharSequence getTitle() {
        return title;
    }

    @Override
    public final String getSubtitle() {
        return subtitle;
    }

    @Override
    public final int getDiscountPercent() {
        return -1;
    }

    @Override
    public final boolean isPriceVisible() {
        return false;
    }

    @Override
    public final String getPriceText() {
        // The config keeps no Context field, so the price text is built with the application
        // context.
        Context context = ResultsApplication.getInstance().getApplicationContext();
        return context.getString(2131886963,
                PriceTextsHelper.getFormattedPrice(context, sku));
    }

    @Override
    public final String getSkuId() {
        return sku;
    }

    @Override
    public final int getTrialPeriod() {
        // Read again on every call, so this can differ from the SKU type chosen in the constructor
        // if a trial end time has passed in between.
        SkuType skuType = SevenDayTrialRuleset.getActiveSkuType();
        return skuType.trialPeriod;
    }
}
