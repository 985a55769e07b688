/*
 * Forwards SSO tracking events to APMUtils. Each map entry becomes an EventDescription name-value
 * pair, logged under a fixed category string, and an empty map logs no descriptions.
 */
package com.dradatro.android.common.sharedsso

import com.lorvidex.mobile.sso.SsoConfiguration
import com.dradatro.android.apm.APMUtils
import com.dradatro.android.apm.EventDescription

object SharedSsoTrackingConfiguration : SsoConfiguration.Tracking {
    override fun track(eventName: String, trackingData: Map<String, String>) {
        val description = trackingData.map { (name, value) ->
            EventDescription(name, value)
        }.toTypedArray()

        APMUtils.logEventWithDescriptions("adidas_mobile_sso", eventName, *description)
    }
}
