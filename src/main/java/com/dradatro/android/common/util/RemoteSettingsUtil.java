/*
 * Requests the app settings from the webservice asynchronously and copies each value the server
 * returns into the locally stored RemoteSettings. When the copy is done, a sticky
 * RemoteSettingsChangedEvent is posted on the default EventBus. Failed requests and unexpected
 * payloads are ignored, so the values stored earlier remain in effect and no event is sent.
 */
package com.dradatro.android.common.util;

import at.dradatro.server.comm.resources.data.settings.AppSettings;

import com.dradatro.android.common.settings.RemoteSettings;
import com.dradatro.android.common.settings.Settings;
import com.dradatro.android.common.util.events.RemoteSettingsChangedEvent;
import com.dradatro.android.common.util.net.WebserviceDataWrapper;
import com.dradatro.android.webservice.Webservice;
import com.dradatro.android.webservice.callbacks.NetworkListener;

import org.greenrobot.eventbus.EventBus;

public final class RemoteSettingsUtil {

    /**
     * Returns at once; the result arrives later in one of the listener callbacks.
     */
    public static void fetchRemoteSettings() {
        // fetch remote settings
        Webservice.getAppSettings(WebserviceDataWrapper.getAppSettingsRequest(), new NetworkListener() {
            @Override
            public void onSuccess(int requestId, Object data) {
                // The instanceof test alone already rejects null. Any other payload type is
                // dropped without storing anything or posting the event.
                if (data != null && data instanceof AppSettings) {
                    AppSettings settings = (AppSettings) data;
                    RemoteSettings remoteSettings = Settings.getRemoteSettings();
                    remoteSettings.adRequestInterval.set(settings.getAdRequestInterval());
                    remoteSettings.upsellingAdFrequencySessionCompleted.set(settings.getUpsellingAdFrequencySessionCompleted());
                    remoteSettings.enableCrossPromoScreen.set(settings.getEnableCrossPromoScreen());
                    remoteSettings.loginRequiredForPromoCode.set(settings.getLoginRequiredForPromoCode());
                    remoteSettings.usersMeRequestGuardInterval.set(settings.getUsersMeRequestGuardInterval());
                    remoteSettings.liteToPremiumActive.set(settings.getLiteToPremiumActive());
                    remoteSettings.elevationServiceRefreshRate.set(settings.getElevationServiceRefreshRate());
                    remoteSettings.goodGpsAccuracy.set(settings.getGoodGpsAccuracy());
                    // Values are boxed explicitly where the RemoteSettings field takes an object
                    // type.
                    remoteSettings.gpsLostTimeout.set(Integer.valueOf(settings.getGpsLostTimeout()));
                    remoteSettings.maxAverageFilterDistanceFactor.set(Float.valueOf(settings.getMaxAverageFilterDistanceFactor()));
                    remoteSettings.maxGeoImageSize.set(Integer.valueOf(settings.getMaxGeoImageSize()));
                    remoteSettings.gpsMaxPositionAge.set(Integer.valueOf(settings.getMaxGpsPositionAge()));
                    // The live tracking group is read here without a null check, unlike the
                    // background sync and auto pause groups below.
                    remoteSettings.liveTrackingMaxLocations.set(settings.getLiveTracking().getMaxNumberOfLocations());
                    remoteSettings.maxValidGpsAccuracy.set(Integer.valueOf(settings.getMaxValidGpsAccuracy()));
                    remoteSettings.speedFilterForInvalidAcceleration.set(Float.valueOf(settings.getSpeedFilterForInvalidAcceleration()));
                    remoteSettings.liveTrackingUpdateInterval.set(settings.getLiveTracking().getUpdateInterval());
                    remoteSettings.useDradatroElevationService.set(settings.isUseDradatroElevationService());
                    remoteSettings.hrmDongleNoiseThreshold.set(settings.getHrmDongleNoiseThreshold());
                    remoteSettings.flatZoneBorderHigh.set(settings.getFlatGradientZoneBorderHigh());
                    remoteSettings.flatZoneBorderLow.set(settings.getFlatGradientZoneBorderLow());
                    remoteSettings.weatherCacheTimeOut.set(settings.getWeatherCacheTimeout());
                    remoteSettings.goodGpsModuleQuality.set(settings.getGoodGpsModuleQuality());
                    remoteSettings.showRateDialog.set(settings.getShowRateDialog());
                    remoteSettings.showRateDialog.set(settings.getShowRateDialog());
                    remoteSettings.elevationServiceCanyonThreshold.set(settings.getElevationServiceCanyonThreshold());
                    remoteSettings.appTurboPromotionCode.set(settings.getAppTurboPromotionCode());
                    // Background sync and auto pause are optional nested groups; when the server
                    // omits one, its stored values stay as they were.
                    if (settings.getBackgroundSync() != null) {
                        remoteSettings.backgroundSyncGuardIntervalDuration.set(Long.valueOf(settings.getBackgroundSync()
                                .getBackgroundSyncGuardIntervalDuration()));
                        remoteSettings.backgroundSyncWindowDuration.set(Long.valueOf(settings.getBackgroundSync()
                                .getBackgroundSyncWindowDuration()));
                        remoteSettings.backgroundSyncUtcOffset.set(Long.valueOf(settings.getBackgroundSync()
                                .getBackgroundSyncUtcOffset()));
                    }
                    if (settings.getAutoPause() != null) {
                        remoteSettings.autoPauseAccuracyEnter.set(settings.getAutoPause().getMinGpsAccuracyEnter());
                        remoteSettings.autoPauseAccuracyExit.set(settings.getAutoPause().getMinGpsAccuracyExit());
                        remoteSettings.autoPauseAllowed.set(settings.getAutoPause().getAllowed());
                    }
                    remoteSettings.rnaCheckGuardInterval.set(settings.getRnaCheckGuardInterval());
                    remoteSettings.remoteSettingEnableNewRelic.set(settings.getEnableNewRelic());

                    // trigger update
                    EventBus.getDefault().postSticky(new RemoteSettingsChangedEvent());
                }
            }

            @Override
            public void onError(int requestId, Exception exception, String errorText) {
            }
        });
    }
}
