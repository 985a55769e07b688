/*
 * Declares the app's feature flags as properties of one singleton object. Most flags give
 * createFeatureFlag a deferred Observable that calls remoteDefault with a key and a default, plus
 * a fallback value of the same type. A few flags use Observable.just with a value fixed in code.
 * Two settings use the remoteConfig delegate instead: each is stored in a private underscored
 * property and exposed through a public getter. contentSyncGuardInterval turns the minute count
 * from another flag into a Duration.
 */
package com.dradatro.android.results.features.featureflags

import com.dradatro.android.featureflags.createFeatureFlag
import com.dradatro.android.remoteconfig.firebase.remoteConfig
import com.dradatro.android.results.di.Locator
import io.reactivex.Observable
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@Suppress("MaxLineLength")
object Features {
    /**
     * Observable.defer postpones the remoteDefault call until each subscription instead of running
     * it when Features is initialized. Both arguments are Long literals (0L), so the remote
     * default and the fallback have the same type.
     */
    val forcedMinVersionCode by createFeatureFlag(Observable.defer { remoteDefault("forced_app_min_version_code", 0L) }, 0L)

    /**
     * These are Int literals, unlike the Long values of forcedMinVersionCode and
     * contentSyncGuardIntervalMinutes. The remote default and the fallback (2) are separate
     * literals, so change both together.
     */
    val inAppUpdateDialogGracePeriodDays by createFeatureFlag(
        Observable.defer {
            remoteDefault("in_app_update_dialog_grace_period_days",
                2
            )
        },
        2
    )

    /**
     * Observable.just(true) emits a constant and has no remote key, so this flag changes only when
     * the code changes. The same holds for the other just(true) flags below.
     */
    val socialFeed by createFeatureFlag(Observable.just(true), true)

    val guidedWorkoutVideoPreview by createFeatureFlag(Observable.defer { remoteDefault("guided_workout_preview", false) }, false)

    val contentSyncImagePrefetch by createFeatureFlag(
        Observable.defer {
            remoteDefault("cms_sync_prefetch_images",
                true
            )
        },
        true
    )

    /**
     * Computed on every read by converting the minutes flag to a Duration; for example, the
     * default 720 minutes gives 12 hours. Because this is a getter, it can refer to
     * contentSyncGuardIntervalMinutes, which is declared below. As a stored initializer, it would
     * read that delegate before the delegate is set.
     */
    val contentSyncGuardInterval: Duration
        get() = Features.contentSyncGuardIntervalMinutes.getOrDefault().toDuration(DurationUnit.MINUTES)

    /**
     * @see [Duration.inWholeMinutes]
     */
    val contentSyncGuardIntervalMinutes by createFeatureFlag(Observable.defer { remoteDefault("cms_sync_guard_interval", 720L) }, 720L)

    val statisticsFeedbackComponentEnabled by createFeatureFlag(Observable.defer { remoteDefault("statistics_feedback_component", false) }, false)

    val bookmarkCustomWorkoutsFeedbackComponentEnabled by createFeatureFlag(Observable.defer { remoteDefault("bookmark_wc_workouts_feedback", false) }, false)

    val voiceCoachVersion by createFeatureFlag(Observable.defer { remoteDefault("voice_coach_version_no_alert", 4) }, 4)

    val accountDeletionEnabled by createFeatureFlag(Observable.defer { remoteDefault("account_deletion_enabled", false) }, false)

    val IsBlockStoreEnabled by createFeatureFlag(Observable.defer { remoteDefault("block_store_enabled", true) }, true)

    val followSuggestionShuffling by createFeatureFlag(Observable.defer { remoteDefault("feature_shuffleFollowSuggestions", false) }, false)

    val isMembershipEnabled by createFeatureFlag(Observable.defer { remoteDefault("feature_RES5508_can_see_creators_club", false) }, false)

    /**
     * The country list is one comma-separated string, written out twice: once as the remote
     * default and once as the fallback. Any edit must be made to both copies, and splitting it
     * into codes is left to the code that reads the flag.
     */
    val membershipCountryList by createFeatureFlag(
        Observable.defer {
            remoteDefault("feature_RES5508_creators_club_countries",
                "US,GB,DE,FR,RU,JP,CA,CO," +
                        "AU,NZ,SG," +
                        "AR,MX,BR,TR,CL,PE," +
                        "ES,NL,PL,AT,PT,CZ,GR," +
                        "IN,IT,AE,SE,DK,FI,NO,SK," +
                        "CH,IE,BE,OM,BH,KW,ZA," +
                        "IL,SA,QA,EC"
            )
        },
        "US,GB,DE,FR,RU,JP,CA,CO," +
                "AU,NZ,SG," +
                "AR,MX,BR,TR,CL,PE," +
                "ES,NL,PL,AT,PT,CZ,GR," +
                "IN,IT,AE,SE,DK,FI,NO,SK," +
                "CH,IE,BE,OM,BH,KW,ZA," +
                "IL,SA,QA,EC"
    )

    /**
     * Read through the remoteConfig delegate, with a JSON object string as the default. The public
     * getter below reads this private delegate on every access.
     */
    @Suppress("ObjectPropertyNaming")
    private val __membershipDataCacheIntervals by remoteConfig(
        default =
            """{"marketDetailsDataCacheInterval":20160,"marketTiersDataCacheInterval":20160,"marketRewardsDataCacheInterval":10080,"offersDataCacheInterval":1440}""",
        key = "membership_data_cache_intervals"
    )
    val membershipDataCacheIntervals get() = __membershipDataCacheIntervals

    /**
     * Same private-delegate and public-getter pattern as the cache intervals, but with an
     * empty-string default.
     */
    @Suppress("ObjectPropertyNaming")
    private val __membershipRedeemablePointsEnabledCountries by remoteConfig(
        default = "",
        key = "membership_redeemable_points_enabled_countries"
    )
    val membershipRedeemablePointsEnabledCountries get() = __membershipRedeemablePointsEnabledCountries

    /**
     * The JSON default groups country lists with per-entry points values. It appears twice, as the
     * remote default and as the fallback, so keep both copies identical.
     */
    @Suppress("LongMethod")
    val membershipEngagementsPointsInfo by createFeatureFlag(
        Observable.defer {
            remoteDefault("creators_club_engagements_points_info",
                @Suppress("ktlint:standard:max-line-length")
                """{"engagementsPointsInfo":[{"countries":["DE","FR","GB","SG","AU","NZ"],"isDistanceUnitMetric":true,"currencySpent":1,"pointsPerCurrencySpent":10,"running":2,"cycling":1},{"countries":["US"],"isDistanceUnitMetric":false,"currencySpent":1,"pointsPerCurrencySpent":10,"running":3,"cycling":2},{"countries":["RU"],"isDistanceUnitMetric":true,"currencySpent":1,"pointsPerCurrencySpent":1,"running":20,"cycling":10}]}"""
            )
        },
        @Suppress("ktlint:standard:max-line-length")
        """{"engagementsPointsInfo":[{"countries":["DE","FR","GB","SG","AU","NZ"],"isDistanceUnitMetric":true,"currencySpent":1,"pointsPerCurrencySpent":10,"running":2,"cycling":1},{"countries":["US"],"isDistanceUnitMetric":false,"currencySpent":1,"pointsPerCurrencySpent":10,"running":3,"cycling":2},{"countries":["RU"],"isDistanceUnitMetric":true,"currencySpent":1,"pointsPerCurrencySpent":1,"running":20,"cycling":10}]}"""
    )

    /**
     * The variant is chosen by an Int, 0 by default; what each number selects is decided where the
     * flag is read.
     */
    val socialInteractionsButtonVariant by createFeatureFlag(
        Observable.defer {
            remoteDefault("social_interactions_button_variant",
                0
            )
        },
        0
    )

    val areStickersEnabled by createFeatureFlag(
        Observable.defer { remoteDefault("feature_canSeeStickers", false) },
        false
    )

    val challengesKillSwitch by createFeatureFlag(Observable.defer { remoteDefault("challenges_kill_switch", false) }, false)

    val leaderboardKillSwitch by createFeatureFlag(Observable.defer { remoteDefault("leaderboard_kill_switch", false) }, false)

    val cancellationReasonOtherTextEnabled by createFeatureFlag(
        Observable.defer { remoteDefault("workout_cancellation_other_text_entry_enabled", false) },
        false
    )

    val otherWorkoutBarrierInputEnabled by createFeatureFlag(
        Observable.defer { remoteDefault("onboarding_questionnaire_other_text_entry_enabled", false) },
        false
    )

    val inlineInAppEnabled by createFeatureFlag(Observable.defer { remoteDefault("inlineInAppEnabled", true) }, true)

    val dynamicPaywallConfig by createFeatureFlag(Observable.defer { remoteDefault("paywall_configuration", "") }, "")

    val AdidasMobileSsoEnabled by createFeatureFlag(Observable.just(true), true)

    /**
     * Both the Observable.just argument and the fallback read Locator.isRussianUser when the
     * Features object is initialized. Later changes to that property do not reach this flag.
     */
    val hideMetaFeatures by createFeatureFlag(
        Observable.just(Locator.isRussianUser),
        Locator.isRussianUser
    )

    val isStatusPostFeatureEnabled by createFeatureFlag(
        Observable.just(true),
        true
    )

    val isLatteTrainingPlansEnabled by createFeatureFlag(
        Observable.defer { remoteDefault("latte_training_plans_visibility", false) },
        false
    )

    val isAdiClubOnSocialFeedEnabled by createFeatureFlag(
        Observable.just(true),
        true
    )

    val shouldCheckForHistoricalDataCompliance by createFeatureFlag(
        Observable.just(true),
        true
    )

    /**
     * A minute count typed Int with a default of 60, whereas contentSyncGuardIntervalMinutes is a
     * Long. Code that converts it to a Duration must start from an Int.
     */
    val hdcRequestGuardIntervalMinutes by createFeatureFlag(Observable.defer { remoteDefault("hdc_guard_interval_minutes", 60) }, 60)

    val isEmbraceEnabled by createFeatureFlag(Observable.defer { remoteDefault("is_embrace_enabled", true) }, true)

    /**
     * The value is kept as an ISO-8601 text string in both the remote default and the fallback.
     * Parsing it into a time is left to the code that reads the flag.
     */
    val trainingAppFadeoutDate by createFeatureFlag(
        Observable.defer {
            remoteDefault("training_app_fade_out_date", "2024-03-31T00:00:00Z")
        },
        "2024-03-31T00:00:00Z"
    )
}
