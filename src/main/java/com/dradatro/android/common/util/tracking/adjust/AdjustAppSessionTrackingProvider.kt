/*
 * Builds one Adjust event per app session and hands it to the Adjust SDK. trackAppSession looks up
 * the event token configured under the "AppSession2" key and copies each session field and UTM
 * attribution field into a short-named callback parameter. It then passes the event to
 * sendAdjustEvent, which submits it only when the SDK reports it valid.
 */
package com.dradatro.android.common.util.tracking.adjust

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.dradatro.android.common.ProjectConfiguration
import com.dradatro.android.common.util.tracking.AdjustTracker
import com.dradatro.android.tracking.appsession.AppSessionParameters
import com.dradatro.android.tracking.appsession.AppSessionTrackingProvider

class AdjustAppSessionTrackingProvider : AppSessionTrackingProvider {
    override fun trackAppSession(params: AppSessionParameters) {
        val projectConfigurationInstance = ProjectConfiguration.getInstance()
        val eventToken = projectConfigurationInstance.getAdjustEventToken("AppSession2")
        val adjustEvent = AdjustEvent(eventToken)
        adjustEvent.addCallbackParameter("uidt", params.uidt)
        adjustEvent.addCallbackParameter("appv", params.appVersion)
        adjustEvent.addCallbackParameter("cv", params.callbackVersion)
        // Callback parameters take string values, so the device category id and the GMS flag are
        // converted first; an available GMS is sent as "true".
        adjustEvent.addCallbackParameter("dcid", params.deviceCatId.toString())
        adjustEvent.addCallbackParameter("dna", params.deviceName)
        adjustEvent.addCallbackParameter("exp", params.assignedExperiments)

        // The UTM values are copied under their own short keys, so a consumer reading the callback
        // sees them alongside the session fields.
        params.utmParameters.let {
            adjustEvent.addCallbackParameter("uatt_ts", it.utmAttributionTime)
            adjustEvent.addCallbackParameter("ucam", it.utmCampaign)
            adjustEvent.addCallbackParameter("ucon", it.utmContent)
            adjustEvent.addCallbackParameter("umed", it.utmMedium)
            adjustEvent.addCallbackParameter("usrc", it.utmSource)
            adjustEvent.addCallbackParameter("uter", it.utmTerm)
        }

        adjustEvent.addCallbackParameter("store", params.appStore)
        adjustEvent.addCallbackParameter("gms", params.isGmsAvailable.toString())

        sendAdjustEvent(adjustEvent)
        params.toString()
    }

    private fun sendAdjustEvent(adjustEvent: AdjustEvent) {
        AdjustTracker.getInstance()
        // An event that fails the SDK's own validity check is dropped silently rather than
        // tracked.
        if (adjustEvent.isValid()) {
            Adjust.trackEvent(adjustEvent)
        }
    }
}
