/*
 * Lists the abilities the app knows, each tied to the name used for it in API data, and maps
 * incoming names back to constants. Lookup ignores case, and any name that is not listed resolves
 * to UNKNOWN.
 */
package com.dradatro.android.constants

/**
 * apiName is the string that fromString matches; no two constants may share a lowercased apiName,
 * because associateBy keeps only the last one.
 */
enum class Ability(val apiName: String) {
    PRO("pro"),
    ADAPTIVE_TRAINING_PLANS("adaptiveTrainingPlans"),
    FREE_TRAINING_PLANS("freeTrainingPlans"),
    FREE_STORY_RUNS("freeStoryRuns"),
    CAN_SEE_SHOE_TRACKING("canSeeShoeTracking"),
    CAN_SEE_GROUPS("canSeeGroups"),
    NO_ADS("noAds"),
    CAN_USE_GARMIN_CONNECT("canUseGarminConnect"),
    CAN_SEE_POLAR("canSeePolar"),
    CAN_SEE_VIRTUAL_TRAINER("canSeeVirtualTrainer"),
    CAN_SEE_ADIDAS_RUNNERS("canSeeAdidasRunners"),
    CAN_SEE_CHALLENGES("canSeeChallenges"),
    CAN_SEE_GOALS_PREMIUM("canSeeGoalsPremium"),
    CAN_SEE_SHARING_VERSION_TWO("canSeeSharingVersionTwo"),
    UNLIMITED_DAILY_GOALS("unlimitedDailyGoals"),
    BODY_TRANSFORMATION_UNLIMITED_NUTRITION_GUIDE("bodyTransformationUnlimitedNutritionGuide"),
    BODY_TRANSFORMATION_UNLIMITED_STANDALONE_WORKOUTS("bodyTransformationUnlimitedStandaloneWorkouts"),
    BODY_TRANSFORMATION_UNLIMITED_EXERCISES("bodyTransformationUnlimitedExercises"),
    BODY_TRANSFORMATION_TRAINING_PLANS("bodyTransformationTrainingPlans"),
    WORKOUT_CREATOR("workoutCreator"),
    HIDE_GOLD_UPSELLING("hideGoldUpselling"),
    /**
     * The apiName here differs from the constant's name ("canWatchRunningAbcVideos"), so renaming
     * the constant alone does not change matching.
     */
    WATCH_RUNNING_ABC_VIDEOS("canWatchRunningAbcVideos"),
    DOCOMO_SPORT_ACTIVITY_SYNC("docomoSportActivitySync"),
    CAN_SEE_NEWS_FEED("canSeeNewsFeed"),
    CAN_USE_INSTABUG("canUseInstabug"),
    CAN_SEE_NOTIFICATION_INBOX("canSeeNotificationInbox"),
    CAN_SEE_NOTIFICATION_SETTINGS("canSeeNotificationSettings"),
    ME_DAILY_TIPS("meDailyTips"),
    UNLIMITED_HISTORY_FOR_DAILY_SESSION_DETAIL("unlimitedHistoryForDailySessionDetail"),
    UNLIMITED_HISTORY_FOR_WEEKLY_STATISTIC_OF_DAILY_SESSION("unlimitedHistoryForWeeklyStatisticOfDailySession"),
    UNLIMITED_HISTORY_FOR_MONTHLY_STATISTIC_OF_DAILY_SESSION("unlimitedHistoryForMonthlyStatisticOfDailySession"),
    UNLIMITED_HISTORY_FOR_YEARLY_STATISTIC_OF_DAILY_SESSION("unlimitedHistoryForYearlyStatisticOfDailySession"),
    GAMIFICATION_RECORDS("gamificationRecords"),
    /**
     * Acts as the fallback for unmatched names; its own apiName "unknown" also resolves to it.
     */
    UNKNOWN("unknown");

    companion object {
        /**
         * Keys are lowercased once here so that fromString only has to lowercase its input; no key
         * is ever null despite the nullable key type.
         */
        private val valuesByName: Map<String?, Ability> = values().associateBy { it.apiName.lowercase() }

        /**
         * For example, "NOADS" becomes "noads" and matches NO_ADS, while "" or "gold" gives
         * UNKNOWN; Kotlin's lowercase() is locale-invariant, so results do not depend on the
         * device language.
         */
        fun fromString(string: String): Ability =
            valuesByName[string.lowercase()] ?: UNKNOWN
    }
}
