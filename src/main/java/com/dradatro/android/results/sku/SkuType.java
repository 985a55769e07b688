/*
 * Lists the purchasable subscription plans, each pairing a length in months with a standard and an
 * exception product id. Four plans share twelve months and differ only in their ids, so months
 * alone does not identify a plan. getAllSkus flattens every constant into one array of ids.
 */
package com.dradatro.android.results.sku;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public enum SkuType {
    ONE_MONTH(1,
            "com.dradatro.android.results.lite.gold_1month_standard_rtpt3",
            "com.dradatro.android.results.lite.gold_1month_exception_rtpt3"),

    THREE_MONTHS(3,
            "com.dradatro.android.results.lite.gold_3months_standard_rtpt3",
            "com.dradatro.android.results.lite.gold_3months_exception_rtpt3"),

    SIX_MONTHS(6,
            "com.dradatro.android.results.lite.gold_6months_standard_rtpt3",
            "com.dradatro.android.results.lite.gold_6months_exception_rtpt3"),

    ONE_YEAR(12,
            "com.dradatro.android.results.lite.gold_1year_standard_rtpt3",
            "com.dradatro.android.results.lite.gold_1year_exception_rtpt3"),

    ONE_YEAR_DISCOUNTED(12,
            "com.dradatro.android.results.lite.gold_1year_standard_rtpt4",
            "com.dradatro.android.results.lite.gold_1year_exception_rtpt4"),

    TRIAL_ONE_YEAR(12,
            "com.dradatro.android.results.lite.gold_1year_standard_rtpt6",
            "com.dradatro.android.results.lite.gold_1year_exception_rtpt6"),

    TRIAL_ONE_YEAR_DISCOUNTED(12,
            "com.dradatro.android.results.lite.gold_1year_standard_rtpt7",
            "com.dradatro.android.results.lite.gold_1year_exception_rtpt7");
    public final int months;
    public final String standardSku;
    /**
     * Used in place of standardSku when GoldUtils reports an exception user, as SkuUtils does when
     * picking or matching a product id.
     */
    public final String exceptionSku;

    SkuType(@NonNull int months, @NonNull String standardSku, @NonNull String exceptionSku) {
        this.months = months;
        this.standardSku = standardSku;
        this.exceptionSku = exceptionSku;
    }

    @NonNull
    public static String[] getAllSkus() {
        // Adds the standard id, then the exception id, for each constant in declaration order, so
        // the seven constants yield fourteen ids with indices 0 and 1 coming from ONE_MONTH.
        List<String> res = new ArrayList<>();
        for (SkuType st : values()) {
            res.add(st.standardSku);
            res.add(st.exceptionSku);
        }
        return res.toArray(new String[res.size()]);
    }
}
