/*
 * Turns a deep link of the form events/{eventId} into a launch of the event screen. It passes the
 * optional query values through and chooses the navigation icon from how the link is opened.
 */
package com.dradatro.android.globalevents.deeplink

import android.content.Context

import com.dradatro.android.deeplinking.annotations.DeepLink
import com.dradatro.android.deeplinking.annotations.DeepLinkPathParam
import com.dradatro.android.deeplinking.annotations.DeepLinkQueryParam
import com.dradatro.android.deeplinking.annotations.DeepLinkWithOptionalQueryParams
import com.dradatro.android.deeplinking.engine.DeepLinkHandler
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.deeplinking.navigationsteps.LaunchIntentStep
import com.dradatro.android.globalevents.ui.RtLatteEventActivity
import com.dradatro.android.latte.ui.BackNavigationIcon

class GlobalEventsDeeplinkHandler(context: Context) : DeepLinkHandler(context) {

    /**
     * The path segment is required. A missing ui_source or ui_parent_event_id arrives as null.
     */
    @DeepLink("events/{eventId}")
    @DeepLinkWithOptionalQueryParams
    internal fun onShowEventDetails(
        @DeepLinkPathParam("eventId") eventId: String,
        @DeepLinkQueryParam(PARAM_UI_SOURCE_NAME) uiSource: String?,
        @DeepLinkQueryParam(PARAM_PARENT_EVENT_ID) uiParentEventId: String?,
        openType: DeepLinkOpenType,
    ) {
        // A non-numeric id such as events/abc gives null here, so no navigation steps are set and
        // nothing is launched.
        eventId.toLongOrNull()?.let { launchEventId ->
            val intent = RtLatteEventActivity.createIntent(
                context,
                launchEventId,
                uiSource ?: UI_SOURCE_FALLBACK,
                uiParentEventId,
                when (openType) {
                    // Modal opens show a close icon; every other open type gets a back arrow.
                    DeepLinkOpenType.Modal -> BackNavigationIcon.CLOSE
                    else -> BackNavigationIcon.BACK
                }
            )
            // One step launches the activity, and the same open type is used for both the step and
            // the overall navigation.
            setNavigationSteps(listOf(LaunchIntentStep(intent, openType)), openType)
        }
    }

    companion object {
        const val PARAM_UI_SOURCE_NAME = "ui_source"
        const val PARAM_PARENT_EVENT_ID = "ui_parent_event_id"
        /**
         * Used when the link has no ui_source, so the screen always gets a source name.
         */
        const val UI_SOURCE_FALLBACK = "deeplink"
    }
}
