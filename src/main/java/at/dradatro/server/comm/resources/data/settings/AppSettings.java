package at.dradatro.server.comm.resources.data.settings;

/**
 * The app settings that the server hands out: ads, promotions, GPS and elevation filters, live tracking, background sync and auto pause.
 */
public class AppSettings {

	private Integer adRequestInterval;
	private Integer upsellingAdFrequencySessionCompleted;
	private Boolean enableCrossPromoScreen;
	private Boolean loginRequiredForPromoCode;
	private Boolean enableCompuware;
	private Integer usersMeRequestGuardInterval;
	private Boolean showRateDialog;
	private Boolean liteToPremiumActive;
	private Integer elevationServiceRefreshRate;
	private Integer goodGpsAccuracy;
	private int gpsLostTimeout;
	private float maxAverageFilterDistanceFactor;
	private int maxGeoImageSize;
	private int maxGpsPositionAge;
	private LiveTracking liveTracking;
	private int maxValidGpsAccuracy;
	private float speedFilterForInvalidAcceleration;
	private Boolean useDradatroElevationService;
	private Integer hrmDongleNoiseThreshold;
	private Float flatGradientZoneBorderHigh;
	private Float flatGradientZoneBorderLow;
	private Integer weatherCacheTimeout;
	private Boolean goodGpsModuleQuality;
	private Float elevationServiceCanyonThreshold;
	private String appTurboPromotionCode;
	private BackgroundSync backgroundSync;
	private AutoPause autoPause;
	private Integer rnaCheckGuardInterval;
	private Boolean enableNewRelic;
	private Integer invalidSpeedGuardInterval;
	private Boolean trainingPlanMobilePurchaseEnabled;

	public Integer getAdRequestInterval() {
		return adRequestInterval;
	}

	public void setAdRequestInterval(Integer adRequestInterval) {
		this.adRequestInterval = adRequestInterval;
	}

	public Integer getUpsellingAdFrequencySessionCompleted() {
		return upsellingAdFrequencySessionCompleted;
	}

	public void setUpsellingAdFrequencySessionCompleted(Integer upsellingAdFrequencySessionCompleted) {
		this.upsellingAdFrequencySessionCompleted = upsellingAdFrequencySessionCompleted;
	}

	public Boolean getEnableCrossPromoScreen() {
		return enableCrossPromoScreen;
	}

	public void setEnableCrossPromoScreen(Boolean enableCrossPromoScreen) {
		this.enableCrossPromoScreen = enableCrossPromoScreen;
	}

	public Boolean getLoginRequiredForPromoCode() {
		return loginRequiredForPromoCode;
	}

	public void setLoginRequiredForPromoCode(Boolean loginRequiredForPromoCode) {
		this.loginRequiredForPromoCode = loginRequiredForPromoCode;
	}

	public Boolean getEnableCompuware() {
		return enableCompuware;
	}

	public void setEnableCompuware(Boolean enableCompuware) {
		this.enableCompuware = enableCompuware;
	}

	public Integer getUsersMeRequestGuardInterval() {
		return usersMeRequestGuardInterval;
	}

	public void setUsersMeRequestGuardInterval(Integer usersMeRequestGuardInterval) {
		this.usersMeRequestGuardInterval = usersMeRequestGuardInterval;
	}

	public Boolean getShowRateDialog() {
		return showRateDialog;
	}

	public void setShowRateDialog(Boolean showRateDialog) {
		this.showRateDialog = showRateDialog;
	}

	public Boolean getLiteToPremiumActive() {
		return liteToPremiumActive;
	}

	public void setLiteToPremiumActive(Boolean liteToPremiumActive) {
		this.liteToPremiumActive = liteToPremiumActive;
	}

	public Integer getElevationServiceRefreshRate() {
		return elevationServiceRefreshRate;
	}

	public void setElevationServiceRefreshRate(Integer elevationServiceRefreshRate) {
		this.elevationServiceRefreshRate = elevationServiceRefreshRate;
	}

	public Integer getGoodGpsAccuracy() {
		return goodGpsAccuracy;
	}

	public void setGoodGpsAccuracy(Integer goodGpsAccuracy) {
		this.goodGpsAccuracy = goodGpsAccuracy;
	}

	public int getGpsLostTimeout() {
		return gpsLostTimeout;
	}

	public void setGpsLostTimeout(int gpsLostTimeout) {
		this.gpsLostTimeout = gpsLostTimeout;
	}

	public float getMaxAverageFilterDistanceFactor() {
		return maxAverageFilterDistanceFactor;
	}

	public void setMaxAverageFilterDistanceFactor(float maxAverageFilterDistanceFactor) {
		this.maxAverageFilterDistanceFactor = maxAverageFilterDistanceFactor;
	}

	public int getMaxGeoImageSize() {
		return maxGeoImageSize;
	}

	public void setMaxGeoImageSize(int maxGeoImageSize) {
		this.maxGeoImageSize = maxGeoImageSize;
	}

	public int getMaxGpsPositionAge() {
		return maxGpsPositionAge;
	}

	public void setMaxGpsPositionAge(int maxGpsPositionAge) {
		this.maxGpsPositionAge = maxGpsPositionAge;
	}

	public LiveTracking getLiveTracking() {
		return liveTracking;
	}

	public void setLiveTracking(LiveTracking liveTracking) {
		this.liveTracking = liveTracking;
	}

	public int getMaxValidGpsAccuracy() {
		return maxValidGpsAccuracy;
	}

	public void setMaxValidGpsAccuracy(int maxValidGpsAccuracy) {
		this.maxValidGpsAccuracy = maxValidGpsAccuracy;
	}

	public float getSpeedFilterForInvalidAcceleration() {
		return speedFilterForInvalidAcceleration;
	}

	public void setSpeedFilterForInvalidAcceleration(float speedFilterForInvalidAcceleration) {
		this.speedFilterForInvalidAcceleration = speedFilterForInvalidAcceleration;
	}

	public Boolean isUseDradatroElevationService() {
		return useDradatroElevationService;
	}

	public void setUseDradatroElevationService(Boolean useDradatroElevationService) {
		this.useDradatroElevationService = useDradatroElevationService;
	}

	public Integer getHrmDongleNoiseThreshold() {
		return hrmDongleNoiseThreshold;
	}

	public void setHrmDongleNoiseThreshold(Integer hrmDongleNoiseThreshold) {
		this.hrmDongleNoiseThreshold = hrmDongleNoiseThreshold;
	}

	public Float getFlatGradientZoneBorderHigh() {
		return flatGradientZoneBorderHigh;
	}

	public void setFlatGradientZoneBorderHigh(Float flatGradientZoneBorderHigh) {
		this.flatGradientZoneBorderHigh = flatGradientZoneBorderHigh;
	}

	public Float getFlatGradientZoneBorderLow() {
		return flatGradientZoneBorderLow;
	}

	public void setFlatGradientZoneBorderLow(Float flatGradientZoneBorderLow) {
		this.flatGradientZoneBorderLow = flatGradientZoneBorderLow;
	}

	public Integer getWeatherCacheTimeout() {
		return weatherCacheTimeout;
	}

	public void setWeatherCacheTimeout(Integer weatherCacheTimeout) {
		this.weatherCacheTimeout = weatherCacheTimeout;
	}

	public Boolean getGoodGpsModuleQuality() {
		return goodGpsModuleQuality;
	}

	public void setGoodGpsModuleQuality(Boolean goodGpsModuleQuality) {
		this.goodGpsModuleQuality = goodGpsModuleQuality;
	}

	public Float getElevationServiceCanyonThreshold() {
		return elevationServiceCanyonThreshold;
	}

	public void setElevationServiceCanyonThreshold(Float elevationServiceCanyonThreshold) {
		this.elevationServiceCanyonThreshold = elevationServiceCanyonThreshold;
	}

	public String getAppTurboPromotionCode() {
		return appTurboPromotionCode;
	}

	public void setAppTurboPromotionCode(String appTurboPromotionCode) {
		this.appTurboPromotionCode = appTurboPromotionCode;
	}

	public BackgroundSync getBackgroundSync() {
		return backgroundSync;
	}

	public void setBackgroundSync(BackgroundSync backgroundSync) {
		this.backgroundSync = backgroundSync;
	}

	public AutoPause getAutoPause() {
		return autoPause;
	}

	public void setAutoPause(AutoPause autoPause) {
		this.autoPause = autoPause;
	}

	public Integer getRnaCheckGuardInterval() {
		return rnaCheckGuardInterval;
	}

	public void setRnaCheckGuardInterval(Integer rnaCheckGuardInterval) {
		this.rnaCheckGuardInterval = rnaCheckGuardInterval;
	}

	public Boolean getEnableNewRelic() {
		return enableNewRelic;
	}

	public void setEnableNewRelic(Boolean enableNewRelic) {
		this.enableNewRelic = enableNewRelic;
	}

	public Integer getInvalidSpeedGuardInterval() {
		return invalidSpeedGuardInterval;
	}

	public void setInvalidSpeedGuardInterval(Integer invalidSpeedGuardInterval) {
		this.invalidSpeedGuardInterval = invalidSpeedGuardInterval;
	}

	public Boolean getTrainingPlanMobilePurchaseEnabled() {
		return trainingPlanMobilePurchaseEnabled;
	}

	public void setTrainingPlanMobilePurchaseEnabled(Boolean trainingPlanMobilePurchaseEnabled) {
		this.trainingPlanMobilePurchaseEnabled = trainingPlanMobilePurchaseEnabled;
	}
}
