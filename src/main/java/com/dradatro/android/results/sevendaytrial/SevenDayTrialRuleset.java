/*
 * Decides which SKU type the trial screens sell and whether the promotion may appear at app start
 * or after a workout. Every check requires that the user's abilities lack "hideGoldUpselling". The
 * discounted trial takes precedence over the plain one-year trial, and both depend on promotion
 * end times from ResultsApptimizeUtil, compared against currentTimeMillis.
 */
package com.dradatro.android.results.sevendaytrial;

import com.dradatro.android.results.sku.SkuType;
import com.dradatro.android.results.util.ResultsApptimizeUtil;
import com.dradatro.android.user.model.AbilityUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class SevenDayTrialRuleset {
    public static boolean isTrialOneYearAvailable() {
        double promotion_end = (double) ResultsApptimizeUtil.getTrialOneYearPromotionEnd();
        boolean trialOneYearDiscountedAvailable = isTrialOneYearDiscountedAvailable();
        // An active discounted offer turns this one off, so at most one trial offer is reported as
        // active. An end time of 0 or less means no promotion.
        return !AbilityUtil.getInstance().abilities.contains("hideGoldUpselling")
                && !trialOneYearDiscountedAvailable
                && (promotion_end > 0) &&
                (System.currentTimeMillis() < promotion_end);
    }

    public static boolean isTrialOneYearDiscountedAvailable() {
        double promotion_end = (double) ResultsApptimizeUtil.getTrialOneYearDiscountedPromotionEnd();
        return !AbilityUtil.getInstance().abilities.contains("hideGoldUpselling")
                && ((promotion_end > 0) &&
                (System.currentTimeMillis() < promotion_end));
    }

    public static boolean shouldShowPromotionAfterWorkout() {
        SevenDayTrialSettings instance = SevenDayTrialSettings.getInstance();
        int dayOfYear = GregorianCalendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // A showing is allowed only while the count is below the configured cap and today differs
        // from the last shown day. For example, with a cap of 3, a count of 2, a last day of 45
        // and today 46, the result is true if a trial offer is active.
        return !AbilityUtil.getInstance().abilities.contains("hideGoldUpselling")
                && (instance.afterWorkoutShownCount.get() < ResultsApptimizeUtil.getMaxPromotionShowsAfterWorkout())
                && (dayOfYear != instance.lastAfterWorkoutShownDay.get())
                && (isTrialOneYearDiscountedAvailable() || isTrialOneYearAvailable());
    }

    public static boolean shouldShowPromotionAtAppStart() {
        SevenDayTrialSettings instance = SevenDayTrialSettings.getInstance();
        int dayOfYear = GregorianCalendar.getInstance().get(Calendar.DAY_OF_YEAR);
        return !AbilityUtil.getInstance().abilities.contains("hideGoldUpselling")
                && (instance.appStartShownCount.get() < ResultsApptimizeUtil.getMaxPromotionShowsAtAppStart())
                && (dayOfYear != instance.lastAppStartShownDay.get())
                && (isTrialOneYearDiscountedAvailable() || isTrialOneYearAvailable());
    }

    public static SkuType getSkuType() {
        if (isTrialOneYearDiscountedAvailable()) {
            return SkuType.TRIAL_ONE_YEAR_DISCOUNTED;
        }
        if (isTrialOneYearAvailable()) {
            return SkuType.TRIAL_ONE_YEAR;
        }
        // To get here, both trial checks have already failed, so this step in effect only tests
        // the one-year discount flag and its end time. Otherwise ONE_YEAR is returned.
        if (!isTrialOneYearDiscountedAvailable() && !isTrialOneYearAvailable()
                && ResultsApptimizeUtil.isOneYearDiscountEnabled() && System.currentTimeMillis() < ResultsApptimizeUtil.getOneYearDiscountEnd()) {
            return SkuType.ONE_YEAR_DISCOUNTED;
        }
        return SkuType.ONE_YEAR;
    }
}
