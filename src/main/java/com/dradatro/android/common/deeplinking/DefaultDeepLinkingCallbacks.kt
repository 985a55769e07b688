/*
 * Provides DeepLinkCallbacks that refresh UTM tracking when a deep link arrives and report links
 * delivered by a new intent to the CRM manager. Subclasses may override onDeepLinkReceived, but
 * onDeepLinkHandled is final.
 */
package com.dradatro.android.common.deeplinking

import android.content.Context
import android.net.Uri
import com.dradatro.android.common.util.tracking.AdjustTracker
import com.dradatro.android.common.util.tracking.TrackingParams
import com.dradatro.android.common.util.tracking.crm.events.CrmExternalLinkOpenEvent
import com.dradatro.android.crm.CrmManager
import com.dradatro.android.deeplinking.engine.DeepLinkCallbacks
import com.dradatro.android.deeplinking.engine.DeepLinkEvent
import com.dradatro.android.deeplinking.engine.data.DeepLinkMethod
import com.dradatro.android.tracking.TrackingLocator

open class DefaultDeepLinkingCallbacks(context: Context) : DeepLinkCallbacks {

    /**
     * Keeps the application context so the callbacks hold no reference to an Activity.
     */
    val applicationContext: Context = context.applicationContext

    override fun onDeepLinkReceived(oldDeepLinkUri: Uri, newDeepLinkUri: Uri): Boolean {
        // Records the query of oldDeepLinkUri, which Android returns as null when the URI has
        // none, then passes the TrackingParams UTM values to the session tracker.
        AdjustTracker.trackUtmParameters(oldDeepLinkUri.query, true)
        TrackingLocator.appSessionTracker2.onUtmParamsChanged(TrackingParams.toUtmParameters())
        return false
    }

    final override fun onDeepLinkHandled(uri: Uri, method: DeepLinkMethod, isNewIntent: Boolean) {
        // Only links that arrive as a new intent produce a CRM event; method is not consulted.
        if (isNewIntent) {
            // Any exception from building or sending the event is swallowed, so CRM problems never
            // interrupt deep-link handling; a null CrmManager.impl sends nothing.
            try {
                val deepLinkEvent = DeepLinkEvent.fromUri(applicationContext, uri)
                val crmEvent = CrmExternalLinkOpenEvent(deepLinkEvent)

                CrmManager.impl?.sendEvent(crmEvent)
            } catch (e: Exception) {
                // errors are ignored
            }
        }
    }
}
