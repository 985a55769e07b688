/*
 * Decides whether the trial promotions may appear and which SKU type to offer. Each promo check
 * requires all four conditions: the user lacks the "hideGoldUpselling" ability, the origin's shown
 * count is below its configured maximum, the promo was not already shown on today's day of year,
 * and either the discounted or the regular trial is running. Each trial is active only before its
 * configured end time in milliseconds, and an end time of 0 or less means that trial is not set.
 */
package com.dradatro.android.results.features.upselling.sevendaytrial;

import com.dradatro.android.results.purchase.sku.SkuType;
import com.dradatro.android.results.util.ResultsApptimizeUtil;
import com.dradatro.android.user.model.AbilityUtil;

import java.util.GregorianCalendar;

public class SevenDayTrialRuleset {
    public static boolean shouldShowAfterWorkoutPromo() {
        SevenDayTrialSettings sevenDayTrialSettings = SevenDayTrialSettings.getInstance();
        int today = GregorianCalendar.getInstance().get(GregorianCalendar.DAY_OF_YEAR);

        // Example: with a maximum of 3 and a shown count of 3 this is false; with a count of 1 it
        // is still false if afterWorkoutLastDay equals today's day of year.
        return !AbilityUtil.getInstance().abilities.contains("hideGoldUpselling")
                && sevenDayTrialSettings.afterWorkoutShownCount.get()
                < ResultsApptimizeUtil.getMaxAfterWorkoutPromoCount()
                && today != sevenDayTrialSettings.afterWorkoutLastDay.get()
                && (isDiscountedTrialActive() || isTrialActive());
    }

    public static boolean shouldShowAppStartPromo() {
        SevenDayTrialSettings sevenDayTrialSettings = SevenDayTrialSettings.getInstance();
        int today = GregorianCalendar.getInstance().get(GregorianCalendar.DAY_OF_YEAR);

        return !AbilityUtil.getInstance().abilities.contains("hideGoldUpselling")
                && sevenDayTrialSettings.appStartShownCount.get()
                < ResultsApptimizeUtil.getMaxAppStartPromoCount()
                && today != sevenDayTrialSettings.appStartLastDay.get()
                && (isDiscountedTrialActive() || isTrialActive());
    }

    /**
     * Tells whether the discounted trial is configured and has not ended yet.
     *
     * @return true if the discounted trial is running
     */
    public static boolean isDiscountedTrialActive() {
        double endTime = ResultsApptimizeUtil.getDiscountedTrialEndTime();

        // An end time of 0 gives false whatever the clock says; otherwise the current time must be
        // before it.
        return !AbilityUtil.getInstance().abilities.contains("hideGoldUpselling")
                && endTime > 0.0 && System.currentTimeMillis() < endTime;
    }

    public static SkuType getActiveSkuType() {
        // The discounted trial is checked first. Next comes the regular trial, then
        // ONE_YEAR_DISCOUNTED if the follow-up is enabled and the discount end time has not
        // passed, and otherwise ONE_YEAR.
        if (isDiscountedTrialActive()) {
            return SkuType.TRIAL_ONE_YEAR_DISCOUNTED;
        }

        if (isTrialActive()) {
            return SkuType.TRIAL_ONE_YEAR;
        }

        boolean useDiscountedFollowUp =
                !isDiscountedTrialActive() && !isTrialActive()
                        && ResultsApptimizeUtil.isDiscountedFollowUpEnabled()
                        && System.currentTimeMillis() < ResultsApptimizeUtil.getDiscountEndTime();

        return useDiscountedFollowUp ? SkuType.ONE_YEAR_DISCOUNTED : SkuType.ONE_YEAR;
    }

    public static boolean isTrialActive() {
        double endTime = ResultsApptimizeUtil.getTrialEndTime();
        // The regular trial counts as inactive whenever the discounted one runs, so at most one of
        // the two methods returns true.
        boolean discountedTrialActive = isDiscountedTrialActive();
        return !AbilityUtil.getInstance().abilities.contains("hideGoldUpselling")
                && !discountedTrialActive
                && endTime > 0.0
                && System.currentTimeMillis() < endTime;
    }
}
