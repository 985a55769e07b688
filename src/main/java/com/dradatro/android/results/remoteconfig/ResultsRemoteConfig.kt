package com.dradatro.android.results.remoteconfig

import android.content.Context
import bolts.AppLinks
import com.dradatro.android.remoteconfig.ABExperimentTracker
import com.dradatro.android.remoteconfig.BaseABExperiment
import com.dradatro.android.remoteconfig.RemoteConfig
import com.dradatro.android.results.ResultsApplication
import java.util.Collections

/**
 * Open so it can be subclassed; every flag below is held as a Lazy, so a caller gets its value
 * through the property or a helper on it.
 */
open class ResultsRemoteConfig(
    context: Context,
    abExperimentTracker: ABExperimentTracker,
    suggestedTrainingPlanExperiment: SuggestedTrainingPlanExperiment
) : RemoteConfig(context, abExperimentTracker) {

    companion object {
        @JvmStatic
        fun getInstance(): ResultsRemoteConfig {
            // Resolved through the application's component, so callers share that instance rather
            // than building one with their own tracker and experiment.
            return ResultsApplication.getInstance().appComponent.getRemoteConfig()
        }
    }

    val suggestedTrainingPlanExperiment = suggestedTrainingPlanExperiment

    /**
     * Immutable single-element list; adding an experiment means replacing this with a list that
     * holds both.
     */
    val experiments: List<BaseABExperiment> =
        Collections.singletonList<BaseABExperiment>(
            suggestedTrainingPlanExperiment
        )

    val oneYearPremiumDiscountActiveLE: Lazy<Boolean> =
        AppLinks.u1("promo_oneYearPremiumDiscountActive", false, Boolean::class.javaObjectType)
    /**
     * Returns the Lazy's value, so the first call resolves it.
     */
    fun isOneYearPremiumDiscountActive() = oneYearPremiumDiscountActiveLE.value

    val promoScreenAppearancesAfterAppStartLE: Lazy<Int> =
        AppLinks.u1("promo_numberOfPromoScreenAppearanceAfterAppStart", 0, Int::class.javaObjectType)

    val promoScreenAppearancesAfterWorkoutLE: Lazy<Int> =
        AppLinks.u1("promo_numberOfPromoScreenAppearanceAfterWorkout", 0, Int::class.javaObjectType)

    val creatorsClubEngagementsPointsInfoLE: Lazy<String> =
        AppLinks.u1(
            "creators_club_engagements_points_info",
            "{\"engagementsPointsInfo\":[{\"countries\":[\"DE\",\"FR\",\"GB\",\"SG\",\"AU\",\"NZ\"],\"isDistanceUnitMetric\":true,\"currencySpent\":1,\"pointsPerCurrencySpent\":10,\"running\":2,\"cycling\":1},{\"countries\":[\"US\"],\"isDistanceUnitMetric\":false,\"currencySpent\":1,\"pointsPerCurrencySpent\":10,\"running\":3,\"cycling\":2},{\"countries\":[\"RU\"],\"isDistanceUnitMetric\":true,\"currencySpent\":1,\"pointsPerCurrencySpent\":1,\"running\":20,\"cycling\":10}]}",
            String::class.java
        )

    val cmsSyncGuardIntervalLE: Lazy<Long> =
        AppLinks.u1("cms_sync_guard_interval", 12 * 60L, Long::class.javaObjectType)

    val oneYearPremiumDiscountActiveUntilLE: Lazy<Long> =
        AppLinks.u1("promo_oneYearPremiumDiscountActiveUntil", 0L, Long::class.javaObjectType)

    val oneYearDiscountedTrialActiveUntilLE: Lazy<Long> =
        AppLinks.u1("promo_oneYearDiscountedTrialActiveUntil", 0L, Long::class.javaObjectType)

    val oneYearTrialActiveUntilLE: Lazy<Long> =
        AppLinks.u1("promo_oneYearTrialActiveUntil", 0L, Long::class.javaObjectType)

    val unlockWorkoutsLE: Lazy<String> = AppLinks.u1("RES3321_unlock_workouts", "true", String::class.java)
    /**
     * Exact, case-sensitive match: "True", "1" or a padded " true" all count as locked.
     */
    fun isWorkoutsUnlocked() = unlockWorkoutsLE.value == "true"
    
    val workoutIsMainTabLE: Lazy<Boolean> =
        AppLinks.u1("RES4647_workout_is_main_tab", true, Boolean::class.javaObjectType)
    fun isWorkoutIsMainTab() = workoutIsMainTabLE.value


    val canSeeStickersLE: Lazy<Boolean> =
        AppLinks.u1("feature_canSeeStickers", false, Boolean::class.javaObjectType)

    val canSeeBitmojiOptionLE: Lazy<Boolean> =
        AppLinks.u1("feature_canSeeBitmojiOption", false, Boolean::class.javaObjectType)

    val canSeeCreatorsClubLE: Lazy<Boolean> =
        AppLinks.u1("feature_RES5508_can_see_creators_club", false, Boolean::class.javaObjectType)

    val creatorsClubCountriesLE: Lazy<String> =
        AppLinks.u1("feature_RES5508_creators_club_countries", "US,GB,DE,FR", String::class.java)

    val milestonesLE: Lazy<Boolean> = AppLinks.u1("milestones", false, Boolean::class.javaObjectType)

    val firstTpWeekCelebrationLE: Lazy<Boolean> =
        AppLinks.u1("first_tp_week_celebration", false, Boolean::class.javaObjectType)

    val challengesKillSwitchLE: Lazy<Boolean> =
        AppLinks.u1("challenges_kill_switch", false, Boolean::class.javaObjectType)

    val leaderboardKillSwitchLE: Lazy<Boolean> =
        AppLinks.u1("leaderboard_kill_switch", false, Boolean::class.javaObjectType)

    val workoutCancellationOtherTextEntryEnabledLE: Lazy<Boolean> =
        AppLinks.u1("workout_cancellation_other_text_entry_enabled", false, Boolean::class.javaObjectType)

    val workoutCreatorExtensionEnabledLE: Lazy<Boolean> =
        AppLinks.u1("workout_creator_extension_enabled", false, Boolean::class.javaObjectType)
}
