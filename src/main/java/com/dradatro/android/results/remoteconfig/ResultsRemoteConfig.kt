/*
 * Exposes typed remote configuration values on top of RemoteConfig, along with the A/B experiment
 * list and the tracking values that loadConfigValues returns. Each setting is a Lazy built by
 * remoteConfig from a value of the setting's type, its boxed Java class and a key. Callers read
 * each setting through .value, and a few helpers wrap that read. The shared instance comes from
 * Locator.
 */
package com.dradatro.android.results.remoteconfig

import android.app.Application
import android.content.Context
import com.dradatro.android.remoteconfig.ABExperimentTracker
import com.dradatro.android.remoteconfig.BaseABExperiment
import com.dradatro.android.remoteconfig.RemoteConfig
import com.dradatro.android.remoteconfig.firebase.remoteConfig
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.featureflags.ABExperiments
import java.util.Collections

/**
 * The superclass needs an Application, so applicationContext is cast to one; if it is not an
 * Application, the cast throws ClassCastException.
 */
open class ResultsRemoteConfig(
    context: Context,
    abExperimentTracker: ABExperimentTracker,
    suggestedTrainingPlanExperiment: SuggestedTrainingPlanExperiment
) : RemoteConfig(context.applicationContext as Application, abExperimentTracker) {

    companion object {
        @JvmStatic
        fun getInstance(): ResultsRemoteConfig {
            // Returns whatever Locator holds; no instance is created here, so the constructor
            // arguments depend on how Locator is set up.
            return Locator.resultsRemoteConfig
        }
    }

    val suggestedTrainingPlanExperiment = suggestedTrainingPlanExperiment

    /**
     * Delegates to ABExperiments.getValueForTracking(); the return type is inferred from that
     * call.
     */
    override suspend fun loadConfigValues() = ABExperiments.getValueForTracking()

    /**
     * Collections.singletonList gives an immutable one-element list, so experiments holds only the
     * suggested training plan experiment and cannot be added to.
     */
    val experiments: List<BaseABExperiment> =
        Collections.singletonList<BaseABExperiment>(
            suggestedTrainingPlanExperiment
        )

    /**
     * javaObjectType passes the boxed class (java.lang.Boolean, Integer or Long) rather than the
     * primitive, which matches the Lazy's type argument.
     */
    val oneYearPremiumDiscountActiveLE: Lazy<Boolean> =
        remoteConfig(false, Boolean::class.javaObjectType, "promo_oneYearPremiumDiscountActive")
    fun isOneYearPremiumDiscountActive() = oneYearPremiumDiscountActiveLE.value

    val promoScreenAppearancesAfterAppStartLE: Lazy<Int> =
        remoteConfig(0, Int::class.javaObjectType, "promo_numberOfPromoScreenAppearanceAfterAppStart")

    val promoScreenAppearancesAfterWorkoutLE: Lazy<Int> =
        remoteConfig(0, Int::class.javaObjectType, "promo_numberOfPromoScreenAppearanceAfterWorkout")

    /**
     * The first argument is a JSON string with one entry per group of countries, giving a distance
     * unit flag and point rates; here it is passed as a plain String and is not parsed.
     */
    val creatorsClubEngagementsPointsInfoLE: Lazy<String> =
        remoteConfig("{\"engagementsPointsInfo\":[{\"countries\":[\"DE\",\"FR\",\"GB\",\"SG\",\"AU\",\"NZ\"],\"isDistanceUnitMetric\":true,\"currencySpent\":1,\"pointsPerCurrencySpent\":10,\"running\":2,\"cycling\":1},{\"countries\":[\"US\"],\"isDistanceUnitMetric\":false,\"currencySpent\":1,\"pointsPerCurrencySpent\":10,\"running\":3,\"cycling\":2},{\"countries\":[\"RU\"],\"isDistanceUnitMetric\":true,\"currencySpent\":1,\"pointsPerCurrencySpent\":1,\"running\":20,\"cycling\":10}]}", String::class.java, "creators_club_engagements_points_info")

    /**
     * The L suffix makes 12 * 60L Long arithmetic, giving 720L, which fits Lazy<Long>.
     */
    val cmsSyncGuardIntervalLE: Lazy<Long> =
        remoteConfig(12 * 60L, Long::class.javaObjectType, "cms_sync_guard_interval")

    val oneYearPremiumDiscountActiveUntilLE: Lazy<Long> =
        remoteConfig(0L, Long::class.javaObjectType, "promo_oneYearPremiumDiscountActiveUntil")

    val oneYearDiscountedTrialActiveUntilLE: Lazy<Long> =
        remoteConfig(0L, Long::class.javaObjectType, "promo_oneYearDiscountedTrialActiveUntil")

    val oneYearTrialActiveUntilLE: Lazy<Long> =
        remoteConfig(0L, Long::class.javaObjectType, "promo_oneYearTrialActiveUntil")

    val unlockWorkoutsLE: Lazy<String> = remoteConfig("true", String::class.java, "RES3321_unlock_workouts")
    /**
     * The comparison is exact and case-sensitive: only "true" gives true, while "TRUE", "1" or an
     * empty string give false.
     */
    fun isWorkoutsUnlocked() = unlockWorkoutsLE.value == "true"
    
    val workoutIsMainTabLE: Lazy<Boolean> =
        remoteConfig(true, Boolean::class.javaObjectType, "RES4647_workout_is_main_tab")
    fun isWorkoutIsMainTab() = workoutIsMainTabLE.value


    val canSeeStickersLE: Lazy<Boolean> =
        remoteConfig(false, Boolean::class.javaObjectType, "feature_canSeeStickers")

    val canSeeBitmojiOptionLE: Lazy<Boolean> =
        remoteConfig(false, Boolean::class.javaObjectType, "feature_canSeeBitmojiOption")

    val canSeeCreatorsClubLE: Lazy<Boolean> =
        remoteConfig(false, Boolean::class.javaObjectType, "feature_RES5508_can_see_creators_club")

    /**
     * The countries are held as one comma-separated string; nothing here splits it, so readers
     * must parse it themselves.
     */
    val creatorsClubCountriesLE: Lazy<String> =
        remoteConfig("US,GB,DE,FR", String::class.java, "feature_RES5508_creators_club_countries")

    val milestonesLE: Lazy<Boolean> = remoteConfig(false, Boolean::class.javaObjectType, "milestones")

    val firstTpWeekCelebrationLE: Lazy<Boolean> =
        remoteConfig(false, Boolean::class.javaObjectType, "first_tp_week_celebration")

    val challengesKillSwitchLE: Lazy<Boolean> =
        remoteConfig(false, Boolean::class.javaObjectType, "challenges_kill_switch")

    val leaderboardKillSwitchLE: Lazy<Boolean> =
        remoteConfig(false, Boolean::class.javaObjectType, "leaderboard_kill_switch")

    val workoutCancellationOtherTextEntryEnabledLE: Lazy<Boolean> =
        remoteConfig(false, Boolean::class.javaObjectType, "workout_cancellation_other_text_entry_enabled")

    val workoutCreatorExtensionEnabledLE: Lazy<Boolean> =
        remoteConfig(false, Boolean::class.javaObjectType, "workout_creator_extension_enabled")
}
