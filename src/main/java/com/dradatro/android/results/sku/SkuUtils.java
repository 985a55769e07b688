package com.dradatro.android.results.sku;

import android.content.Context;

import com.dradatro.android.gold.util.GoldUtils;

public class SkuUtils {

    /**
     * @return whether the given productId is a trial sku or not
     */
    public static boolean isTrialSku(Context context, String productId) {
        boolean isStandardUser = !GoldUtils.isExceptionUser(context);
        String trialSku = isStandardUser ? SkuType.TRIAL_ONE_YEAR.standardSku : SkuType.TRIAL_ONE_YEAR.exceptionSku;
        String trialSkuDiscounted = isStandardUser ? SkuType.TRIAL_ONE_YEAR_DISCOUNTED.standardSku : SkuType.TRIAL_ONE_YEAR_DISCOUNTED.exceptionSku;
        return trialSku.equals(productId) || trialSkuDiscounted.equals(productId);
    }

    /**
     * @return the productId for the given params.
     */
    public static String getSku(Context context, SkuType skuType, boolean isBestValue) {
        boolean isStandardUser = !GoldUtils.isExceptionUser(context);
        //best value is only offered for the one year sku
        if (isBestValue) {
            if (skuType == SkuType.ONE_YEAR) {
                // Best value yields the same id as a plain ONE_YEAR request.
                return isStandardUser ? SkuType.ONE_YEAR.standardSku : SkuType.ONE_YEAR.exceptionSku;
            } else {
                return null;
            }
        } else {
            //standard user
            if (isStandardUser) {
                return skuType.standardSku;
            } else {
                //exception user
                return skuType.exceptionSku;
            }
        }
    }
}
