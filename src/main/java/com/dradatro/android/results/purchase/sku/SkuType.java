/*
 * Lists the purchasable membership plans, each holding a length in months and two store product
 * ids, a standard one and an exception one. Callers get one id for a plan either from
 * resolveSkuId, which asks GoldUtils.isExceptionUser about the current user, or from selectSkuId,
 * which takes the choice as a flag. getAllSkuIds returns every id of every plan at once.
 */
package com.dradatro.android.results.purchase.sku;

import android.content.Context;

import com.dradatro.android.gold.util.GoldUtils;
import com.dradatro.android.user2.UserServiceLocator;

import java.util.ArrayList;
import java.util.List;

public enum SkuType {
    ONE_MONTH(1, "com.dradatro.android.results.lite.gold_1month_standard_rtpt3", "com.dradatro.android.results.lite.gold_1month_exception_rtpt3"),
    THREE_MONTHS(3, "com.dradatro.android.results.lite.gold_3months_standard_rtpt3", "com.dradatro.android.results.lite.gold_3months_exception_rtpt3"),
    SIX_MONTHS(6, "com.dradatro.android.results.lite.gold_6months_standard_rtpt3", "com.dradatro.android.results.lite.gold_6months_exception_rtpt3"),
    ONE_YEAR(12, "com.dradatro.android.results.lite.gold_1year_standard_rtpt3", "com.dradatro.android.results.lite.gold_1year_exception_rtpt3"),
    ONE_YEAR_DISCOUNTED(12, "com.dradatro.android.results.lite.gold_1year_standard_rtpt4", "com.dradatro.android.results.lite.gold_1year_exception_rtpt4"),
    TRIAL_ONE_YEAR(12, "com.dradatro.android.results.lite.gold_1year_standard_rtpt6", "com.dradatro.android.results.lite.gold_1year_exception_rtpt6"),
    TRIAL_ONE_YEAR_DISCOUNTED(12, "com.dradatro.android.results.lite.gold_1year_standard_rtpt7", "com.dradatro.android.results.lite.gold_1year_exception_rtpt7");

    /**
     * Several plans share 12, so months alone does not identify a plan.
     */
    public final int months;
    public final String standardSkuId;
    public final String exceptionSkuId;

    SkuType(int months, String skuStandard, String skuException){
        this.months = months;
        this.standardSkuId = skuStandard;
        this.exceptionSkuId = skuException;
    }

    /**
     * Uses the exception id when GoldUtils.isExceptionUser says so for the current user, and the
     * standard id otherwise.
     */
    public String resolveSkuId(Context context){
        String skuId;
        if (!GoldUtils.isExceptionUser(context)){
            skuId = standardSkuId;
        } else {
            skuId = exceptionSkuId;
        }

        return skuId;
    }

    /**
     * Maps true to the standard id and false to the exception id, without consulting GoldUtils.
     */
    public String selectSkuId(boolean isYearlyMembershipSet) {
        return isYearlyMembershipSet ? standardSkuId : exceptionSkuId;
    }

    public static String[] getAllSkuIds() {
        List<String> skuIds = new ArrayList<>();

        for (SkuType skuType : values()) {
            skuIds.add(skuType.standardSkuId);
            skuIds.add(skuType.exceptionSkuId);
        }

        // Holds two ids per constant in declaration order, standard before exception, so the seven
        // constants give 14 entries starting with ONE_MONTH's standard id.
        return skuIds.toArray(new String[skuIds.size()]);
    }
}
