/*
 * Chooses the store product ids for gold subscription plans. getSku maps a plan length and pricing
 * track to one id, picking the exception or standard variant from GoldUtils.usesExceptionPricing.
 * getAllSkus lists every id getSku can return, and getGoldSkus builds its list from GoldProvider
 * plus a yearly discount id from the project configuration.
 */
package com.dradatro.android.results.util;

import android.content.Context;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.gold.GoldProvider;
import com.dradatro.android.gold.util.GoldUtils;
import com.dradatro.android.results.config.ResultsConfiguration;

public class SkuUtils {
    /**
     * Returns GoldProvider's ids followed by the discount yearly id in the last slot, so the array
     * is one longer than the result of getSkus.
     */
    public static String[] getGoldSkus(DradatroBaseFragmentActivity activity) {
        // GoldProvider is initialized before getSkus is read.
        GoldProvider.initialize(activity);
        String[] skus = GoldProvider.getSkus();
        // The cast requires the project configuration to be a ResultsConfiguration; any other type
        // throws ClassCastException.
        String goldDiscountSkuYearly = ((ResultsConfiguration) ApplicationStatus.getInstance().projectConfiguration).getGoldDiscountSkuYearly();
        String[] result = new String[(skus.length + 1)];
        for (int i = 0; i < skus.length; i++) {
            result[i] = skus[i];
        }
        result[result.length - 1] = goldDiscountSkuYearly;
        return result;
    }

    /**
     * With priceException false, each SkuType maps to its rtpt3 id; with it true, only ONE_YEAR
     * gives an rtpt4 id and every other type returns null.
     */
    public static String getSku(Context context, SkuType type, boolean priceException) {
        String str = null;
        // standard is true when the context does not use exception pricing; for example, ONE_MONTH
        // without exception pricing yields the 1month_standard_rtpt3 id.
        boolean standard = !GoldUtils.usesExceptionPricing(context);
        if (!priceException) {
            switch (type) {
                case ONE_MONTH:
                    if (!standard) {
                        str = "com.dradatro.android.results.lite.gold_1month_exception_rtpt3";
                        break;
                    } else {
                        str = "com.dradatro.android.results.lite.gold_1month_standard_rtpt3";
                        break;
                    }
                case THREE_MONTHS:
                    if (!standard) {
                        str = "com.dradatro.android.results.lite.gold_3months_exception_rtpt3";
                        break;
                    } else {
                        str = "com.dradatro.android.results.lite.gold_3months_standard_rtpt3";
                        break;
                    }
                case SIX_MONTHS:
                    if (!standard) {
                        str = "com.dradatro.android.results.lite.gold_6months_exception_rtpt3";
                        break;
                    } else {
                        str = "com.dradatro.android.results.lite.gold_6months_standard_rtpt3";
                        break;
                    }
                case ONE_YEAR:
                    if (!standard) {
                        str = "com.dradatro.android.results.lite.gold_1year_exception_rtpt3";
                        break;
                    } else {
                        str = "com.dradatro.android.results.lite.gold_1year_standard_rtpt3";
                        break;
                    }
            }
        } else if (standard && type == SkuType.ONE_YEAR) {
            str = "com.dradatro.android.results.lite.gold_1year_standard_rtpt4";
        } else if (!(standard || type != SkuType.ONE_YEAR)) {
            str = "com.dradatro.android.results.lite.gold_1year_exception_rtpt4";
        }
        return str;
    }

    /**
     * Ten ids: the eight rtpt3 ones, standard then exception in SkuType order, followed by the two
     * yearly rtpt4 ones; every id getSku returns appears here.
     */
    public static String[] getAllSkus() {
        return new String[]{"com.dradatro.android.results.lite.gold_1month_standard_rtpt3", "com.dradatro.android.results.lite.gold_3months_standard_rtpt3", "com.dradatro.android.results.lite.gold_6months_standard_rtpt3", "com.dradatro.android.results.lite.gold_1year_standard_rtpt3", "com.dradatro.android.results.lite.gold_1month_exception_rtpt3", "com.dradatro.android.results.lite.gold_3months_exception_rtpt3", "com.dradatro.android.results.lite.gold_6months_exception_rtpt3", "com.dradatro.android.results.lite.gold_1year_exception_rtpt3", "com.dradatro.android.results.lite.gold_1year_standard_rtpt4", "com.dradatro.android.results.lite.gold_1year_exception_rtpt4"};
    }

    /**
     * Plan lengths getSku switches on; any constant without a case there leaves getSku returning
     * null.
     */
    public enum SkuType {
        ONE_MONTH,
        THREE_MONTHS,
        SIX_MONTHS,
        ONE_YEAR
    }
}
