/*
 * Keeps the parent config's SKU choice but replaces the title and subtitle with gender-specific
 * strings, which overwrite whatever the parent constructor set. It also turns off the price note
 * and the discount display.
 */
package com.dradatro.android.results.features.upselling.sevendaytrial;

import android.content.Context;

import com.dradatro.android.results.util.ResultsUtils;

public class SevenDayTrialPromotionPaywallConfig extends SevenDayTrialPaywallConfig {

    public SevenDayTrialPromotionPaywallConfig(Context context) {
        super(context);
        final boolean male = ResultsUtils.isMale();
        subtitle = male ? context.getString(2131887367) :
                context.getString(2131887366);
        title = male ? context.getString(2131887365) :
                context.getString(2131887364);
    }

    @Override
    public final boolean shouldShowPriceNote() {
        return false;
    }

    @Override
    public final boolean shouldShowDiscount() {
        return false;
    }
}
