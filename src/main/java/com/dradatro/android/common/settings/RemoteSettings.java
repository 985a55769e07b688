/*
 * Collects the app's remotely adjustable settings as public SettingObservable fields, each built
 * from a value type, a string key and a default value. Nothing in this class reads or writes them;
 * callers use the fields directly. Each instance creates its own observables, so the defaults,
 * including the device-dependent one, are fixed when the object is constructed.
 */
package com.dradatro.android.common.settings;

import com.dradatro.android.common.util.binding.SettingObservable;
import com.dradatro.android.util.DeviceUtil;

import java.util.concurrent.TimeUnit;

public final class RemoteSettings {

    /**
     * TimeUnit gives 86,400,000 ms for 24 hours as a long. The cast to int keeps the value because
     * it is below the int limit of about 2.1 billion. rnaCheckGuardInterval uses it as its
     * default.
     */
    public static final int ONE_DAY_MILLIS = (int) TimeUnit.HOURS.toMillis(24);

    /**
     * Every field goes through the raw SettingObservable constructor, so the compiler checks
     * neither the Class argument nor the default against the field's type argument. When adding or
     * editing a setting, keep all three in step, for example Float.class with a float default.
     */
    public SettingObservable<Integer> gpsMaxPositionAge = new SettingObservable(Integer.class, "gpsMaxPositionAge", 10);
    public SettingObservable<Integer> gpsLostTimeout = new SettingObservable(Integer.class, "gpsLostTimeout", 30);
    public SettingObservable<Integer> maxValidGpsAccuracy = new SettingObservable(Integer.class, "maxValidGpsAccuracy", 100);
    public SettingObservable<Float> speedFilterForInvalidAcceleration = new SettingObservable(Float.class, "speedFilterForInvalidAcceleration", Float.valueOf(1.3F));
    public SettingObservable<Integer> maxGeoImageSize = new SettingObservable(Integer.class, "maxGeoImageSize", 800);
    public SettingObservable<Float> maxAverageFilterDistanceFactor = new SettingObservable(Float.class, "maxAverageFilterDistanceFactor", Float.valueOf(0.015F));
    public SettingObservable<Integer> liveTrackingUpdateInterval = new SettingObservable(Integer.class, "liveTrackingUpdateInterval", 30);
    public SettingObservable<Integer> liveTrackingMaxLocations = new SettingObservable(Integer.class, "liveTrackingMaxLocations", 15);
    /**
     * The key string here is useDradatroElevationService, not the field name, so anything looked
     * up by key must use that string.
     */
    public SettingObservable<Boolean> useOwnElevationService = new SettingObservable(Boolean.class, "useDradatroElevationService", Boolean.TRUE);
    public SettingObservable<Integer> adRequestInterval = new SettingObservable(Integer.class, "adRequestInterval", 60);
    public SettingObservable<Integer> goodGpsAccuracy = new SettingObservable(Integer.class, "goodGpsAccuracy", 30);
    public SettingObservable<Integer> elevationServiceRefreshRate = new SettingObservable(Integer.class, "elevationServiceRefreshRate", 60);
    public SettingObservable<Float> elevationServiceCanyonThreshold = new SettingObservable(Float.class, "elevationServiceCanyonThreshold", 3f);
    public SettingObservable<Boolean> trainingPlanMobilePurchaseEnabled = new SettingObservable(Boolean.class, "trainingPlanMobilePurchaseEnabled", Boolean.TRUE);
    public SettingObservable<Boolean> showRateDialog = new SettingObservable(Boolean.class, "showRateDialog", Boolean.TRUE);
    /**
     * 0x2710 is 10,000 in decimal.
     */
    public SettingObservable<Integer> hrmDongleNoiseThreshold = new SettingObservable(Integer.class, "hrmDongleNoiseThreshold", Integer.valueOf(0x2710));
    public SettingObservable<Integer> invalidSpeedGuardInterval = new SettingObservable(Integer.class, "invalidSpeedGuardInterval", Integer.valueOf(10));
    public SettingObservable<Boolean> enableCrossPromoScreen = new SettingObservable(Boolean.class, "enableCrossPromoScreen", Boolean.TRUE);
    public SettingObservable<Integer> upsellingAdFrequencySessionCompleted = new SettingObservable(Integer.class, "upsellingAdFrequencySessionCompleted", Integer.valueOf(0));
    public SettingObservable<Integer> autoPauseAccuracyEnter = new SettingObservable(Integer.class, "autoPauseAccuracyEnter", Integer.valueOf(30));
    public SettingObservable<Integer> autoPauseAccuracyExit = new SettingObservable(Integer.class, "autoPauseAccuracyExit", Integer.valueOf(100));
    public SettingObservable<Boolean> autoPauseAllowed = new SettingObservable(Boolean.class, "autoPauseAllowed", Boolean.TRUE);
    /**
     * This default is not a constant: DeviceUtil.hasGoodGpsModule() is called once per instance
     * while the field is initialised.
     */
    public SettingObservable<Boolean> goodGpsModuleQuality = new SettingObservable(Boolean.class, "goodGpsModuleQuality", Boolean.valueOf(DeviceUtil.hasGoodGpsModule()));
    public SettingObservable<Integer> weatherCacheTimeOut = new SettingObservable(Integer.class, "weatherCacheTimeOut", Integer.valueOf(3600));
    /**
     * Together with flatZoneBorderLow, the defaults form a band from -2.0 to 2.0 around zero.
     */
    public SettingObservable<Float> flatZoneBorderHigh = new SettingObservable(Float.class, "flatZoneBorderHigh", Float.valueOf(2.0F));
    public SettingObservable<Float> flatZoneBorderLow = new SettingObservable(Float.class, "flatZoneBorderLow", Float.valueOf(-2.0F));
    public SettingObservable<Boolean> loginRequiredForPromoCode = new SettingObservable(Boolean.class, "loginRequiredForPromoCode", Boolean.TRUE);
    /**
     * 0x7530 is 30,000 in decimal.
     */
    public SettingObservable<Integer> usersMeRequestGuardInterval = new SettingObservable(Integer.class, "usersMeRequestGuardInterval", Integer.valueOf(0x7530));
    public SettingObservable<Boolean> liteToPremiumActive = new SettingObservable(Boolean.class, "liteToPremiumActive", Boolean.FALSE);
    /**
     * The only setting here whose default is null.
     */
    public SettingObservable<String> appTurboPromotionCode = new SettingObservable(String.class, "appTurboPromotionCode", null);
    public SettingObservable<Integer> rnaCheckGuardInterval = new SettingObservable(Integer.class, "rnaCheckGuardInterval", Integer.valueOf(ONE_DAY_MILLIS));
    /**
     * All three background sync settings default to -1, and they are the only Long settings.
     */
    public SettingObservable<Long> backgroundSyncGuardIntervalDuration = new SettingObservable(Long.class, "backgroundSyncGuardIntervalDuration", Long.valueOf(-1));
    public SettingObservable<Long> backgroundSyncWindowDuration = new SettingObservable(Long.class, "backgroundSyncWindowDuration", Long.valueOf(-1));
    public SettingObservable<Long> backgroundSyncUtcOffset = new SettingObservable(Long.class, "backgroundSyncUtcOffset", Long.valueOf(-1));
    public SettingObservable<Boolean> remoteSettingEnableNewRelic = new SettingObservable(Boolean.class, "remoteSettingEnableNewRelic", Boolean.TRUE);

}
