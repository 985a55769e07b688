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
     * Observable.defer puts off the remote read until each subscription, so nothing is fetched
     * when the object is initialised.
     */
    val forcedMinVersionCode by createFeatureFlag(Observable.defer { remoteDefault(0L) }, 0L)

    val inAppUpdateDialogGracePeriodDays by createFeatureFlag(
        Observable.defer {
            remoteDefault(
                2
            )
        },
        2
    )

    /**
     * This stream is Observable.just(true), so the flag does not follow remote config and always
     * emits true.
     */
    val SocialFeed by createFeatureFlag(Observable.just(true), true)

    val GuidedWorkoutVideoPreview by createFeatureFlag(Observable.defer { remoteDefault(false) }, false)

    val ContentSyncImagePrefetch by createFeatureFlag(
        Observable.defer {
            remoteDefault(
                true
            )
        },
        true
    )

    /**
     * Converts the minutes flag on each read; the default 720L gives 720 minutes, which is 12
     * hours.
     */
    val contentSyncGuardInterval: Duration
        get() = Features.contentSyncGuardIntervalMinutes.getOrDefault().toDuration(DurationUnit.MINUTES)

    /**
     * @see [Duration.inWholeMinutes]
     */
    val contentSyncGuardIntervalMinutes by createFeatureFlag(Observable.defer { remoteDefault(720L) }, 720L)

    val statisticsFeedbackComponentEnabled by createFeatureFlag(Observable.defer { remoteDefault(false) }, false)

    val bookmarkCustomWorkoutsFeedbackComponentEnabled by createFeatureFlag(Observable.defer { remoteDefault(false) }, false)

    /**
     * Reads the explicitly named key "voice_coach_version_no_alert" and falls back to 4 in both
     * places.
     */
    val VoiceCoachVersion by createFeatureFlag(Observable.defer { remote("voice_coach_version_no_alert", 4) }, 4)

    val accountDeletionEnabled by createFeatureFlag(Observable.defer { remoteDefault(false) }, false)

    val IsBlockStoreEnabled by createFeatureFlag(Observable.defer { remoteDefault(true) }, true)

    val FollowSuggestionShuffling by createFeatureFlag(Observable.defer { remoteDefault(false) }, false)

    val isMembershipEnabled by createFeatureFlag(Observable.defer { remoteDefault(false) }, false)

    /**
     * The comma-separated code list, with no spaces, is written out twice, once as the remote
     * default and once as the flag default. Edit both copies together so they stay the same.
     */
    val membershipCountryList by createFeatureFlag(
        Observable.defer {
            remoteDefault(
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
     * The private delegate is exposed only through the read-only getter below. The default JSON
     * must keep these four key names for whatever parses it.
     */
    @Suppress("ObjectPropertyNaming")
    private val __membershipDataCacheIntervals by remoteConfig(
        default =
            """{"marketDetailsDataCacheInterval":20160,"marketTiersDataCacheInterval":20160,"marketRewardsDataCacheInterval":10080,"offersDataCacheInterval":1440}""",
        key = "membership_data_cache_intervals"
    )
    val membershipDataCacheIntervals get() = __membershipDataCacheIntervals

    /**
     * The empty-string default stands for no countries unless remote config supplies a value.
     */
    @Suppress("ObjectPropertyNaming")
    private val __membershipRedeemablePointsEnabledCountries by remoteConfig(
        default = "",
        key = "membership_redeemable_points_enabled_countries"
    )
    val membershipRedeemablePointsEnabledCountries get() = __membershipRedeemablePointsEnabledCountries

    /**
     * The JSON is duplicated like the country list. The "countries" arrays are meant to be kept
     * the same in both copies.
     */
    @Suppress("LongMethod")
    val membershipEngagementsPointsInfo by createFeatureFlag(
        Observable.defer {
            remoteDefault(
                @Suppress("ktlint:standard:max-line-length")
                """{"engagementsPointsInfo":[{"countries":["DE","FR","GB","SG","AU","NZ"],"isDistanceUnitMetric":true,"currencySpent":1,"pointsPerCurrencySpent":10,"running":2,"cycling":1},{"countries":["US"],"isDistanceUnitMetric":false,"currencySpent":1,"pointsPerCurrencySpent":10,"running":3,"cycling":2},{"countries":["RU"],"isDistanceUnitMetric":true,"currencySpent":1,"pointsPerCurrencySpent":1,"running":20,"cycling":10}]}"""
            )
        },
        @Suppress("ktlint:standard:max-line-length")
        """{"engagementsPointsInfo":[{"countries":["DE","FR","GB","SG","AU","NZ"],"isDistanceUnitMetric":true,"currencySpent":1,"pointsPerCurrencySpent":10,"running":2,"cycling":1},{"countries":["US"],"isDistanceUnitMetric":false,"currencySpent":1,"pointsPerCurrencySpent":10,"running":3,"cycling":2},{"countries":["RU"],"isDistanceUnitMetric":true,"currencySpent":1,"pointsPerCurrencySpent":1,"running":20,"cycling":10}]}"""
    )

    val socialInteractionsButtonVariant by createFeatureFlag(
        Observable.defer {
            remoteDefault(
                0
            )
        },
        0
    )

    val areStickersEnabled by createFeatureFlag(
        Observable.defer { remoteDefault(false) },
        false
    )

    val challengesKillSwitch by createFeatureFlag(Observable.defer { remoteDefault(false) }, false)

    val leaderboardKillSwitch by createFeatureFlag(Observable.defer { remoteDefault(false) }, false)

    val cancellationReasonOtherTextEnabled by createFeatureFlag(
        Observable.defer { remoteDefault(false) },
        false
    )

    val otherWorkoutBarrierInputEnabled by createFeatureFlag(
        Observable.defer { remoteDefault(false) },
        false
    )

    val inlineInAppEnabled by createFeatureFlag(Observable.defer { remoteDefault(true) }, true)

    val dynamicPaywallConfig by createFeatureFlag(Observable.defer { remoteDefault("") }, "")

    val AdidasMobileSsoEnabled by createFeatureFlag(Observable.just(true), true)

    /**
     * Observable.just reads Locator.isRussianUser once, when Features is first initialised, so
     * later changes to it are not seen by this flag.
     */
    val HideMetaFeatures by createFeatureFlag(
        Observable.just(Locator.isRussianUser),
        Locator.isRussianUser
    )

    val isStatusPostFeatureEnabled by createFeatureFlag(
        Observable.just(true),
        true
    )

    val isLatteTrainingPlansEnabled by createFeatureFlag(
        Observable.defer { remoteDefault(false) },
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

    val hdcRequestGuardIntervalMinutes by createFeatureFlag(Observable.defer { remoteDefault(60) }, 60)

    val isEmbraceEnabled by createFeatureFlag(Observable.defer { remoteDefault(true) }, true)

    val trainingAppFadeoutDate by createFeatureFlag(
        Observable.defer {
            remoteDefault("2024-03-31T00:00:00Z")
        },
        "2024-03-31T00:00:00Z"
    )
}
