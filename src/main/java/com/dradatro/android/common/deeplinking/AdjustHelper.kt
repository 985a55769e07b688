/*
 * Receives Adjust SDK deep-link and attribution callbacks and turns each into a campaign string
 * plus a sticky EventBus event. Both callbacks emit the campaign from a coroutine on the
 * application scope into one shared flow with replay 1, kept in the companion object, so
 * collectors that start late on campaignChangedFlowAlias still get the latest campaign. The
 * deep-link callback also stores the link as pending when no user is logged in.
 */
package com.dradatro.android.common.deeplinking

import android.net.Uri
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.OnAttributionChangedListener
import com.adjust.sdk.OnDeeplinkResponseListener
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.common.settings.Settings
import com.dradatro.android.common.util.DradatroBaseApplication
import com.dradatro.android.common.util.tracking.AdjustTracker
import com.dradatro.android.login.event.adjust.AttributionChangedEvent
import com.dradatro.android.login.event.adjust.UtmParametersEvent
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class AdjustHelper : OnDeeplinkResponseListener, OnAttributionChangedListener {
    override fun launchReceivedDeeplink(uri: Uri?): Boolean {
        // The logged-in state is both the return value, telling Adjust whether to open the link
        // itself, and the test for keeping the link for later.
        val hasCampaigns = UserServiceLocator.getUserRepo3().isUserLoggedIn.invoke()
        uri?.let { uri ->
            AdjustTracker.trackUtmParameters(uri.toString(), true)
            // With no logged-in user the link is saved to pendingDeepLink, overwriting any earlier
            // one.
            if (!hasCampaigns) {
                val value = uri.toString()
                Settings.getCommonSettings().pendingDeepLink.set(value)
            }
            // Only the five utm_ keys are read and other parameters are skipped; a null value
            // becomes an empty string. E.g. ?utm_campaign=spring&x=1 gives utmCampaign spring and
            // every other field empty.
            var openTrackerUtmParameters = AdjustUtmParameters()
            for (parameterName in uri.queryParameterNames.orEmpty()) {
                when (parameterName) {
                    "utm_source" -> openTrackerUtmParameters.utmSource = uri.getQueryParameter(parameterName) ?: ""
                    "utm_medium" -> openTrackerUtmParameters.utmMedium = uri.getQueryParameter(parameterName) ?: ""
                    "utm_campaign" -> openTrackerUtmParameters.utmCampaign = uri.getQueryParameter(parameterName) ?: ""
                    "utm_content" -> openTrackerUtmParameters.utmContent = uri.getQueryParameter(parameterName) ?: ""
                    "utm_term" -> openTrackerUtmParameters.utmTerm = uri.getQueryParameter(parameterName) ?: ""
                }
            }
            // Read into a local before launching so the coroutine emits a fixed string; with no
            // utm_campaign an empty string is emitted.
            val campaignId = openTrackerUtmParameters.utmCampaign
            (RtApplication.getInstance() as DradatroBaseApplication).applicationScope.launch {
                campaignChangedFlow.emit(campaignId)
            }
            // Posted sticky so subscribers that register after the deep link still receive the
            // last UtmParametersEvent.
            EventBus.getDefault()
                .postSticky(UtmParametersEvent(openTrackerUtmParameters.toString()))
        }
        // A null uri skips all tracking and events but still returns the login state.
        return hasCampaigns
    }

    override fun onAttributionChanged(attribution: AdjustAttribution?) {
        // A null attribution is ignored entirely; each null field is replaced by an empty string.
        attribution?.let { attribution ->
            val openTracker = AdjustAttributionChanged(
                attribution.trackerName ?: "",
                attribution.trackerToken ?: "",
                attribution.network ?: "",
                attribution.campaign ?: "",
                attribution.adgroup ?: "",
                attribution.creative ?: "",
                attribution.clickLabel ?: "",
                attribution.adid ?: ""
            )
            // Emitted into the same flow as deep-link campaigns, so the replayed value is
            // whichever emission ran last.
            val campaignId = attribution.campaign ?: ""
            (RtApplication.getInstance() as DradatroBaseApplication).applicationScope.launch {
                campaignChangedFlow.emit(campaignId)
            }
            EventBus.getDefault().postSticky(AttributionChangedEvent(openTracker.toString()))
        }
    }

    companion object {
        private val campaignChangedFlow = MutableSharedFlow<String>(replay = 1)

        /**
         * Exposes the same mutable flow to Java as a static field, so Java callers can collect it
         * and also emit into it.
         */
        @JvmField
        val campaignChangedFlowAlias = campaignChangedFlow
    }
}
