package com.dradatro.android.remote.settings

import android.os.Build
import com.dradatro.android.common.util.binding.SettingObservable
import com.dradatro.android.util.DeviceUtil
import com.dradatro.android.util.StringUtil
import java.util.concurrent.TimeUnit

/**
 * Each setting is built from a boxed Java type, a key string and a local default. javaObjectType
 * gives java.lang.Integer, java.lang.Float and so on rather than primitive classes. The values are
 * replaced from the server by RtRemoteSettingsUpdateListener.
 */
class RemoteSettings {

    /**
     * This is fed from AppSettings.maxGpsPositionAge, whose name differs from this key.
     */
    val gpsMaxPositionAge: SettingObservable<Int> =
        SettingObservable(Int::class.javaObjectType, "gpsMaxPositionAge", 10, null)

    /**
     * Time in seconds until we display an GPS lost error
     */
    val gpsLostTimeout: SettingObservable<Int> =
        SettingObservable(Int::class.javaObjectType, "gpsLostTimeout", 30, null)

    /**
     * Max. accuracy value in meters in order to use the location
     */
    val maxValidGpsAccuracy: SettingObservable<Int> =
        SettingObservable(Int::class.javaObjectType, "maxValidGpsAccuracy", 100, null)

    val speedFilterForInvalidAcceleration: SettingObservable<Float> =
        SettingObservable(Float::class.javaObjectType, "speedFilterForInvalidAcceleration", 1.3f, null)

    val maxGeoImageSize: SettingObservable<Int> =
        SettingObservable(Int::class.javaObjectType, "maxGeoImageSize", 800, null)

    val maxAverageFilterDistanceFactor: SettingObservable<Float> =
        SettingObservable(Float::class.javaObjectType, "maxAverageFilterDistanceFactor", 0.015f, null)

    val liveTrackingUpdateInterval: SettingObservable<Int> =
        SettingObservable(Int::class.javaObjectType, "liveTrackingUpdateInterval", 45, null)

    val liveTrackingMaxLocations: SettingObservable<Int> =
        SettingObservable(Int::class.javaObjectType, "liveTrackingMaxLocations", 15, null)

    /**
     * Use the dradatro elevation service.
     */
    val useDradatroElevationService: SettingObservable<Boolean> =
        SettingObservable(Boolean::class.javaObjectType, "useDradatroElevationService", true, null)

    /**
     * How many seconds after the last ad refresh on reaching the application foreground
     * we will count the application launched with ad.
     * 60 is the default value, if needed to pass at a different one we can override by the value coming from remote settings.
     */
    val adRequestInterval: SettingObservable<Int> =
        SettingObservable(Int::class.javaObjectType, "adRequestInterval", 60, null)

    /**
     * Max. accuracy value in meters in order to use the location for the autopause
     */
    val goodGpsAccuracy: SettingObservable<Int> =
        SettingObservable(Int::class.javaObjectType, "goodGpsAccuracy", 30, null)

    /**
     * How often we can refresh the dradatro elevation service.
     */
    val elevationServiceRefreshRate: SettingObservable<Int> =
        SettingObservable(Int::class.javaObjectType, "elevationServiceRefreshRate", 60, null)

    /**
     * Altitude delta which is treated as a canyon
     */
    val elevationServiceCanyonThreshold: SettingObservable<Float> =
        SettingObservable(Float::class.javaObjectType, "elevationServiceCanyonThreshold", 3.0f, null)

    /**
     * Switch to entirely disable the purchase of training plans from the app.
     */
    val trainingPlanMobilePurchaseEnabled: SettingObservable<Boolean> =
        SettingObservable(Boolean::class.javaObjectType, "trainingPlanMobilePurchaseEnabled", true, null)

    /**
     * Switch to entirely disable the rate dialog from app
     */
    val showRateDialog: SettingObservable<Boolean> =
        SettingObservable(Boolean::class.javaObjectType, "showRateDialog", true, null)

    /**
     * Defines the noise/peak difference in ambiguous cases
     */
    val hrmDongleNoiseThreshold: SettingObservable<Int> =
        SettingObservable(Int::class.javaObjectType, "hrmDongleNoiseThreshold", 10000, null)

    val invalidSpeedGuardInterval: SettingObservable<Int> =
        SettingObservable(Int::class.javaObjectType, "invalidSpeedGuardInterval", 10, null)

    /**
     * Switch to show crosspromo to watch screen on free app
     */
    val enableCrossPromoScreen: SettingObservable<Boolean> =
        SettingObservable(Boolean::class.javaObjectType, "enableCrossPromoScreen", true, null)

    /**
     * A default of 0 applies until the server sends a value.
     */
    val upsellingAdFrequencySessionCompleted: SettingObservable<Int> =
        SettingObservable(Int::class.javaObjectType, "upsellingAdFrequencySessionCompleted", 0, null)

    /**
     * Minimum gps accuracy in meters that should be applied for autopause entering
     */
    val autoPauseAccuracyEnter: SettingObservable<Int> =
        SettingObservable(Int::class.javaObjectType, "autoPauseAccuracyEnter", 30, null)

    /**
     * Minimum gps accuracy in meters that should be applied for autopause exiting
     */
    val autoPauseAccuracyExit: SettingObservable<Int> =
        SettingObservable(Int::class.javaObjectType, "autoPauseAccuracyExit", 100, null)

    /**
     * Global flag to enable automatic pausing/resuming of sessions of premium users
     */
    val autoPauseAllowed: SettingObservable<Boolean> =
        SettingObservable(Boolean::class.javaObjectType, "autoPauseAllowed", true, null)

    /**
     * Global switch to set the default value for the internal GPS receiver depending on the
     * device model
     */
    val goodGpsModuleQuality: SettingObservable<Boolean> =
        SettingObservable(Boolean::class.javaObjectType, "goodGpsModuleQuality", DeviceUtil.knownDeviceModels
          .containsKey(StringUtil.toLowerCase(Build.MANUFACTURER.orEmpty())) &&
          DeviceUtil.knownDeviceModels.get(StringUtil.toLowerCase(Build.MANUFACTURER.orEmpty()))!!.any {
              // The default is computed once, when this object is built. The lowercased
              // manufacturer must be a key of knownDeviceModels, and the lowercased model must
              // contain one of that key's lowercased entries. For example, manufacturer "Foo",
              // model "Foo Z2 Plus" and entry "z2" give "foo z2 plus" containing "z2", so the
              // default is true. orEmpty turns a null Build field into "", which then fails the
              // key lookup.
              StringUtil.toLowerCase(Build.MODEL.orEmpty()).contains(StringUtil.toLowerCase(it))
          }, null)

    val weatherCacheTimeOut: SettingObservable<Int> =
        SettingObservable(Int::class.javaObjectType, "weatherCacheTimeOut", 3600, null)

    /**
     * This is fed from flatGradientZoneBorderHigh. With the low border below, the defaults form
     * the band -2.0 to 2.0.
     */
    val flatZoneBorderHigh: SettingObservable<Float> =
        SettingObservable(Float::class.javaObjectType, "flatZoneBorderHigh", 2.0f, null)

    /**
     * This is fed from flatGradientZoneBorderLow.
     */
    val flatZoneBorderLow: SettingObservable<Float> =
        SettingObservable(Float::class.javaObjectType, "flatZoneBorderLow", -2.0f, null)

    /**
     * Controls whether app should ask for login in case a free user inputs a promo code while being logged out.
     */
    val loginRequiredForPromoCode: SettingObservable<Boolean> =
        SettingObservable(Boolean::class.javaObjectType, "loginRequiredForPromoCode", true, null)

    /**
     * Guard interval for the users me request
     * It is in Milliseconds
     */
    val usersMeRequestGuardInterval: SettingObservable<Int> =
        SettingObservable(Int::class.javaObjectType, "usersMeRequestGuardInterval", 30 * 1000, null)

    /**
     * Enabling app wide premium upsell
     */
    val liteToPremiumActive: SettingObservable<Boolean> =
        SettingObservable(Boolean::class.javaObjectType, "liteToPremiumActive", false, null)

    /**
     * AppTurbo promotion code
     */
    val appTurboPromotionCode: SettingObservable<String?> =
        SettingObservable(String::class.java, "appTurboPromotionCode", null, null)

    /**
     * how often App should request for RNA checking for free users.It's value must be in ms
     * default value is one day
     */
    val rnaCheckGuardInterval: SettingObservable<Int> =
        SettingObservable(Int::class.javaObjectType, "rnaCheckGuardInterval", ONE_DAY_IN_MILLIS, null)

    /**
     * minimum interval in minutes between two background sync attempts
     */
    val backgroundSyncGuardIntervalDuration: SettingObservable<Long> =
        SettingObservable(Long::class.javaObjectType, "backgroundSyncGuardIntervalDuration", -1L, null)

    /**
     * time window in minutes where a background sync attempt is allowed
     */
    val backgroundSyncWindowDuration: SettingObservable<Long> =
        SettingObservable(Long::class.javaObjectType, "backgroundSyncWindowDuration", -1L, null)

    /**
     * difference between local time and UTC in minutes
     */
    val backgroundSyncUtcOffset: SettingObservable<Long> =
        SettingObservable(Long::class.javaObjectType, "backgroundSyncUtcOffset", -1L, null)

    /**
     * Remote setting to enable or disable New Relic monitoring
     */
    val remoteSettingEnableNewRelic: SettingObservable<Boolean> =
        SettingObservable(Boolean::class.javaObjectType, "remoteSettingEnableNewRelic", true, null)

    /**
     * 24 h is 86,400,000 ms, which fits in Int (max 2,147,483,647), so toInt keeps the value
     * exact. JvmField exposes it to Java as a plain static field.
     */
    companion object {
        @JvmField
        val ONE_DAY_IN_MILLIS = TimeUnit.HOURS.toMillis(24).toInt()
    }

}
