/*
 * Gives central access to experiment variables that are declared as static ApptimizeVar fields
 * with defaults. It also tracks events and uploads user attributes for targeting. Most getters
 * just return the current value() of their variable. Only the upselling journey type follows the
 * apptimizeEnabled switch and falls back to a default. It also builds event key strings for
 * fitness test cancellations and finished workouts.
 */
package com.dradatro.android.results.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.apptimize.Apptimize;
import com.apptimize.ApptimizeVar;
import com.dradatro.android.logging.Logger;
import com.dradatro.android.results.purchase.sku.SkuType;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.user.User;
import com.dradatro.android.user.model.CalculationUtil;

import java.util.ArrayList;
import java.util.List;

public class ResultsApptimizeUtil {
    /**
     * Boxed constants that several variables below use as their defaults.
     */
    public static final Double ZERO_DOUBLE = 0d;
    public static final Integer ZERO_INTEGER = 0;
    public static final Integer ONE_INTEGER = 1;
    /**
     * Public and non-final, so other code can read or replace it directly, not just through
     * shouldShowStartupQuestionTour.
     */
    public static ApptimizeVar<Boolean> showStartupQuestionTour = ApptimizeVar.createBoolean("showStartupQuestionTour", false);
    private static ApptimizeVar<Integer> upsellingJourneyType = ApptimizeVar.createInteger("upsellingJourneyType", 0);
    private static ApptimizeVar<Integer> purchaseButtonsColor = ApptimizeVar.createInteger("purchaseButtonsColor", ZERO_INTEGER);
    private static ApptimizeVar<Boolean> allPurchaseButtonsFilled = ApptimizeVar.createBoolean("allPurchaseButtonsFilled", false);
    private static ApptimizeVar<Integer> onboardingTourType = ApptimizeVar.createInteger("onboardingTourType", 1);

    private static ApptimizeVar<Boolean> oneYearPremiumDiscountActive = ApptimizeVar.createBoolean("oneYearPremiumDiscountActive", false);
    private static ApptimizeVar<Double> oneYearPremiumDiscountActiveUntil = ApptimizeVar.createDouble("oneYearPremiumDiscountActiveUntil", ZERO_DOUBLE);
    private static ApptimizeVar<Boolean> openKeyboardAutomaticallyOnSharingScreen = ApptimizeVar.createBoolean("openKeyboardAutomaticallyOnSharingScreen", false);
    /**
     * These keys really start with an underscore. Changing a key string changes which remote
     * variable is read.
     */
    private static ApptimizeVar<Boolean> shouldShowFriendSuggestionPopup = ApptimizeVar.createBoolean("_shouldShowFriendSuggestionPopup", false);
    private static ApptimizeVar<Integer> friendSuggestionPopupInterval = ApptimizeVar.createInteger("_friendSuggestionPopupInterval", -1);

    //After this many suggestions, we want to show the popup.
    private static ApptimizeVar<Integer> friendSuggestionPopupMinimumSuggestions = ApptimizeVar.createInteger("_friendSuggestionPopupMinimumSuggestions", 3);

    /**
     * Not created when the class loads. getUpsellingModuleIdentifiers creates it on every call,
     * using the caller's list as the default.
     */
    private static ApptimizeVar<List<String>> upsellingModuleIdentifiers;
    private static ApptimizeVar<Boolean> replaceOneMonthPremiumToThreeMonths = ApptimizeVar.createBoolean("replaceOneMonthPremiumToThreeMonths", false);
    private static ApptimizeVar<Integer> fitnessTestExerciseAndPauseDurationSeconds = ApptimizeVar.createInteger("fitnessTestExerciseAndPauseDurationSeconds", 120);
    private static ApptimizeVar<Double> oneYearTrialActiveUntil = ApptimizeVar.createDouble("oneYearTrialActiveUntil", 0d);
    private static ApptimizeVar<Double> oneYearDiscountedTrialActiveUntil = ApptimizeVar.createDouble("oneYearDiscountedTrialActiveUntil", 0d);
    private static ApptimizeVar<Integer> numberOfPromoScreenAppearanceAfterAppStart = ApptimizeVar.createInteger("numberOfPromoScreenAppearanceAfterAppStart", 0);
    private static ApptimizeVar<Integer> numberOfPromoScreenAppearanceAfterWorkout = ApptimizeVar.createInteger("numberOfPromoScreenAppearanceAfterWorkout", 0);
    private static ApptimizeVar<Boolean> showFullPriceOnPurchaseButtons = ApptimizeVar.createBoolean("showFullPriceOnPurchaseButtons", true);

    /**
     * Only getUpsellingJourneyType and the upsellingJourneyType attribute in setUserAttributes
     * check this switch.
     */
    private static boolean apptimizeEnabled = true;

    private static Integer defaultUpsellingJourneyType = 0;
    private static Integer defaultPurchaseColor = ZERO_INTEGER;

    /**
     * Returns THREE_MONTHS only when the replace flag is true and ONE_MONTH otherwise.
     */
    public static SkuType getPremiumSkuType() {
        SkuType ret = SkuType.ONE_MONTH;
        if (shouldReplaceOneMonthPremium()) {
            ret = SkuType.THREE_MONTHS;
        }
        return ret;
    }

    public static Boolean shouldReplaceOneMonthPremium() {
        return replaceOneMonthPremiumToThreeMonths.value();
    }

    public static Integer getFriendSuggestionPopupMinimumSuggestions() {
        return friendSuggestionPopupMinimumSuggestions.value();
    }

    public static Integer getUpsellingJourneyType() {
        if (apptimizeEnabled) {
            return upsellingJourneyType.value();
        }
        return defaultUpsellingJourneyType;
    }

    public static int getNumberOfPromoScreenAppearanceAfterAppStart() {
        return numberOfPromoScreenAppearanceAfterAppStart.value();
    }

    public static Integer getFriendSuggestionPopupInterval() {
        return friendSuggestionPopupInterval.value();
    }


    /**
     * Only exercises 1 to 4 get a key. For example, 3 gives "fitness_test_cancelled_exercise3",
     * while 0 or 5 give null.
     */
    public static String getFitnessTestCancelledExerciseKey(int currentExerciseNumber) {
        if (currentExerciseNumber > 0 && currentExerciseNumber <= 4) {
            return "fitness_test_cancelled_exercise" + String.valueOf(currentExerciseNumber);
        } else {
            return null;
        }
    }

    public static ArrayList<String> getUpsellingModuleIdentifiers(List<String> list) {
        upsellingModuleIdentifiers = ApptimizeVar.createListOfStrings("upsellingModuleIdentifiers", list);

        ArrayList<String> ret = new ArrayList<>();

        // The value is cast to ArrayList before iterating.
        ArrayList<String> moduleIdentifiers = (ArrayList<String>) upsellingModuleIdentifiers.value();

        for(String moduleIdentifier : moduleIdentifiers) {
            // Removes every "_gender" occurrence, so "a_gender_b" becomes "a_b".
            String correctedModuleIdentifier = moduleIdentifier.replace("_gender", "");
            ret.add(correctedModuleIdentifier);
        }

        return ret;
    }

    public static void trackEvent(String eventName) {
        // Locking on the class runs track calls one at a time. Any exception is logged as a
        // warning and not rethrown.
        synchronized (ResultsApptimizeUtil.class) {
            try {
                Apptimize.track(eventName);
            } catch (Exception e) {
                Logger.w("ResultsApptimizeUtil", "sendEvent", e);
            }
        }
    }

    /**
     * Behaves exactly like trackEvent and only adds the NonNull annotation for callers.
     */
    public static void trackNonNullEvent(@NonNull String eventName) {
        trackEvent(eventName);
    }

    public static boolean isApptimizeEnabled() {
        return apptimizeEnabled;
    }

    public static void setApptimizeEnabled(boolean apptimizeEnabled) {
        ResultsApptimizeUtil.apptimizeEnabled = apptimizeEnabled;
    }

    public static Long getOneYearPremiumDiscountActiveUntilMillis() {
        Double changeOverOnString = oneYearPremiumDiscountActiveUntil.value();
        // The seconds value is rounded to a whole number, parsed and multiplied by 1000 to give
        // milliseconds. For example, 1500.6 becomes "1501" and then 1501000, and the default 0
        // stays 0.
        return Long.parseLong(String.format("%.0f", changeOverOnString)) * 1000;
    }

    public static double getOneYearDiscountedTrialActiveUntil() {
        return oneYearDiscountedTrialActiveUntil.value();
    }

    public static void setUserAttributes() {
        User user = User.get();

        String genderAttributeValue = null;
        // Gender is sent only for a logged-in user whose stored value is "m" or "f". Otherwise no
        // gender attribute is set.
        if (user.isUserLoggedIn()) {
            String curritem = user.gender.get();
            if (curritem.equals("m")) {
                genderAttributeValue = "male";
            } else if (curritem.equals("f")) {
                genderAttributeValue = "female";
            }
        }
        if (!TextUtils.isEmpty(genderAttributeValue)) {
            Apptimize.setUserAttribute("gender", genderAttributeValue);
        }

        user = User.get();
        String age = "unknown";
        // A logged-out user is sent age "unknown" and status "logged_out".
        if (user.isUserLoggedIn()) {
            age = String.valueOf(CalculationUtil.calculateAge(user.birthday.get()));
        }
        Apptimize.setUserAttribute("age", age);

        user = User.get();
        String userStatus = "logged_out";
        if (user.isUserLoggedIn()) {
            userStatus = user.status.get();
        }
        Apptimize.setUserAttribute("status", userStatus);


        Apptimize.setUserAttribute("appsessioncount", ResultsSettings.getAppSettings().appSessionCount.get().intValue());
        // The run session count is always sent as 0.
        Apptimize.setUserAttribute("runsessioncount", 0);
        // Sends "true" only when the stored state equals the Integer 2.
        Apptimize.setUserAttribute("facebookconnected", String.valueOf(User.get().facebookConnectState.get().equals(2)));
        // Uses the same choice as getUpsellingJourneyType, so the attribute matches what that
        // getter returns.
        Apptimize.setUserAttribute("upsellingJourneyType", (apptimizeEnabled ? upsellingJourneyType.value() : ResultsApptimizeUtil.defaultUpsellingJourneyType).intValue());
    }

    public static Boolean getOneYearPremiumDiscountActive() {
        return oneYearPremiumDiscountActive.value();
    }

    public static String getWorkoutFinishedKey(int week, int workout) {
        String ret = null;

        // Needs a week above 0 and a workout from 1 to 5, otherwise null is returned. For example,
        // week 3, workout 2 gives "tp_workout_finished_week3_workout2".
        if ((week > 0) && (workout > 0 && workout <= 5)) {
            ret = "tp_workout_finished_week[n]_workout[m]".replace("[n]", String.valueOf(week)).replace("[m]", String.valueOf(workout));
        }
        return ret;
    }

    public static double getOneYearTrialActiveUntil() {
        return oneYearTrialActiveUntil.value();
    }

    public static boolean shouldShowStartupQuestionTour() {
        return ResultsApptimizeUtil.showStartupQuestionTour.value();
    }

    public static int getNumberOfPromoScreenAppearanceAfterWorkout() {
        return numberOfPromoScreenAppearanceAfterWorkout.value();
    }

    public static Boolean shouldOpenKeyboardAutomatically() {
        return openKeyboardAutomaticallyOnSharingScreen.value();
    }

    public static Boolean shouldShowFriendSuggestionPopup() {
        return shouldShowFriendSuggestionPopup.value();
    }

    public static Integer getFitnessTestExerciseAndPauseDurationSeconds() {
        return fitnessTestExerciseAndPauseDurationSeconds.value();
    }

    public static Boolean shouldShowFullPriceOnPurchaseButtons () {
        return showFullPriceOnPurchaseButtons.value();
    }
}
