/*
 * Sends partner analytics through two channels: a static APM custom event when partner content
 * fails to arrive, and an instance method that reports a connection through the shared common
 * tracker using the stored context.
 */
package com.dradatro.android.partneraccounts.tracking

import android.content.Context
import com.dradatro.android.apm.APMUtils
import com.dradatro.android.tracking.CommonTracker
import com.dradatro.android.tracking.TrackingProvider

class PartnersTracker(val context: Context, val uiSource: String) {

    companion object {
        @JvmStatic
        fun trackNoContentReceived(partnerId: String, action: String?, errorMessage: String?) {
            // A null action or error message is passed on as a null map value.
            val customEventProperties = mapOf(
                "partner_id" to partnerId,
                "action" to action,
                "partner_no_content_received_error_message" to errorMessage
            )
            APMUtils.recordCustomEvent("partner_no_content_received", null, customEventProperties)
        }
    }

    internal val commonTracker: CommonTracker =
        TrackingProvider.getInstance().commonTracker

    fun trackPartnerConnected(uiPartnerId: String) {
        // Action and status are fixed, so this only ever reports the connected state.
        val requestMap = mapOf(
            Pair("ui_partner_id", uiPartnerId),
            Pair("ui_connection_action", "connect"),
            Pair("ui_connection_status", "connected")
        )
        commonTracker.trackEvent(context, "show.partner_connection_status", "partners", requestMap)
    }

}
