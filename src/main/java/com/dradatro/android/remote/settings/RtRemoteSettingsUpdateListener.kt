/*
 * Applies a settings response to the shared RemoteSettings instance. On success, each field of the
 * AppSettings object is copied into its matching SettingObservable. After that, a sticky
 * RemoteSettingsChangedEvent is posted on the default EventBus. Errors are ignored and leave the
 * earlier values in place.
 */
package com.dradatro.android.remote.settings

import at.dradatro.server.comm.resources.data.settings.AppSettings
import com.dradatro.android.remote.settings.events.RemoteSettingsChangedEvent
import com.dradatro.android.webservice.callbacks.NetworkListener
import org.greenrobot.eventbus.EventBus

class RtRemoteSettingsUpdateListener : NetworkListener {
    override fun onError(requestId: Int, e: Exception?, responseBody: String?) {}

    /**
     * A null or non-AppSettings response fails the safe cast, so no setting changes and no event
     * is posted.
     */
    override fun onSuccess(requestId: Int, responseObject: Any?) {
        (responseObject as? AppSettings)?.let {
            with(RtRemoteSettings.remoteSettings) {
                adRequestInterval.setOrReset(it.adRequestInterval)
                upsellingAdFrequencySessionCompleted.setOrReset(it.upsellingAdFrequencySessionCompleted)
                enableCrossPromoScreen.setOrReset(it.enableCrossPromoScreen)
                loginRequiredForPromoCode.setOrReset(it.loginRequiredForPromoCode)
                usersMeRequestGuardInterval.setOrReset(it.usersMeRequestGuardInterval)
                liteToPremiumActive.setOrReset(it.liteToPremiumActive)
                elevationServiceRefreshRate.setOrReset(it.elevationServiceRefreshRate)
                goodGpsAccuracy.setOrReset(it.goodGpsAccuracy)
                gpsLostTimeout.setOrReset(it.gpsLostTimeout)
                maxAverageFilterDistanceFactor.setOrReset(it.maxAverageFilterDistanceFactor)
                maxGeoImageSize.setOrReset(it.maxGeoImageSize)
                // The setting name and the response field name differ here, so renaming one side
                // needs the other side checked by hand.
                gpsMaxPositionAge.setOrReset(it.maxGpsPositionAge)
                // liveTracking is read without a null check, so the response must carry it; if it
                // is null, the call throws and the settings after this line and the event are
                // skipped.
                liveTrackingMaxLocations.setOrReset(it.liveTracking.maxNumberOfLocations)
                maxValidGpsAccuracy.setOrReset(it.maxValidGpsAccuracy)
                speedFilterForInvalidAcceleration.setOrReset(it.speedFilterForInvalidAcceleration)
                liveTrackingUpdateInterval.setOrReset(it.liveTracking.updateInterval)
                useDradatroElevationService.setOrReset(it.isUseDradatroElevationService)
                hrmDongleNoiseThreshold.setOrReset(it.hrmDongleNoiseThreshold)
                flatZoneBorderHigh.setOrReset(it.flatGradientZoneBorderHigh)
                flatZoneBorderLow.setOrReset(it.flatGradientZoneBorderLow)
                weatherCacheTimeOut.setOrReset(it.weatherCacheTimeout)
                goodGpsModuleQuality.setOrReset(it.goodGpsModuleQuality)
                showRateDialog.setOrReset(it.showRateDialog)
                showRateDialog.setOrReset(it.showRateDialog)
                elevationServiceCanyonThreshold.setOrReset(it.elevationServiceCanyonThreshold)
                appTurboPromotionCode.setOrReset(it.appTurboPromotionCode)
                invalidSpeedGuardInterval.setOrReset(it.invalidSpeedGuardInterval)
                trainingPlanMobilePurchaseEnabled.setOrReset(it.trainingPlanMobilePurchaseEnabled)

                // Without a backgroundSync block, the three background sync settings are not
                // touched, so they keep their previous values instead of being reset.
                if (it.backgroundSync != null) {
                    backgroundSyncGuardIntervalDuration.setOrReset(it.backgroundSync.backgroundSyncGuardIntervalDuration)
                    backgroundSyncWindowDuration.setOrReset(it.backgroundSync.backgroundSyncWindowDuration)
                    backgroundSyncUtcOffset.setOrReset(it.backgroundSync.backgroundSyncUtcOffset)
                }

                // Without an autoPause block, the autopause accuracy and allowed settings keep
                // their previous values in the same way.
                if (it.autoPause != null) {
                    autoPauseAccuracyEnter.setOrReset(it.autoPause.minGpsAccuracyEnter)
                    autoPauseAccuracyExit.setOrReset(it.autoPause.minGpsAccuracyExit)
                    autoPauseAllowed.setOrReset(it.autoPause.allowed)
                }
                rnaCheckGuardInterval.setOrReset(it.rnaCheckGuardInterval)
                remoteSettingEnableNewRelic.setOrReset(it.enableNewRelic)
            }
            // The event is posted only after every setting has been written, so handlers read the
            // new values. Because it is sticky, a subscriber that registers later still receives
            // it.
            EventBus.getDefault().postSticky(RemoteSettingsChangedEvent())
        }
    }
}
