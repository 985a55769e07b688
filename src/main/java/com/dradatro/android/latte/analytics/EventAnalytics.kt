/*
 * Sends an event to up to four destinations, chosen by which reserved keys appear in a flat string
 * map. Each reserved value feeds its destination directly. The remaining pairs are forwarded as
 * attributes once every reserved key has been stripped by filterParams.
 */
package com.dradatro.android.latte.analytics

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.dradatro.android.crm.CrmManager
import com.dradatro.android.tracking.CommonTracker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * filterParams matches these names by prefix, so a key such as adjust_act_extra is stripped too.
 */
private const val ADJUST_EVENT_ACTION_PARAM = "adjust_act"
private const val ADJUST_EVENT_FEATURE_PARAM = "adjust_feat"
private const val ADJUST_EVENT_USER_ID_PARAM = "adjust_uin"
private const val ADJUST_EVENT_USER_ID_TYPE_PARAM = "adjust_uit"
private const val CRM_EVENT_NAME_PARAM = "crm_event_name"
private const val FIREBASE_EVENT_NAME_PARAM = "firebase_event_name"

class EventAnalytics(
    private val context: Context,
    private val params: Map<String, String>,
    private val tracker: CommonTracker,
    private val crmManager: CrmManager,
    private val dispatcher: CoroutineDispatcher
) : Analytics {

    /** removes known params to track them as proper attributes */
    private fun filterParams(params: Map<String, String>): Map<String, String> {
        // Example: {adjust_act=buy, adjust_feat=shop, color=red} becomes {color=red}, keeping the
        // input order.
        val filteredParams = LinkedHashMap<String, String>()
        for (param in params) {
            if (!param.key.startsWith("adjust_act")
                && !param.key.startsWith("adjust_feat")
                && !param.key.startsWith("adjust_uin")
                && !param.key.startsWith("adjust_uit")
                && !param.key.startsWith(CRM_EVENT_NAME_PARAM)
                && !param.key.startsWith(FIREBASE_EVENT_NAME_PARAM)
            ) {
                filteredParams[param.key] = param.value
            }
        }
        return filteredParams
    }

    /**
     * The four checks are independent and run in this order, so one map can trigger every send.
     * The !! operators hold because each key is checked with containsKey first, and the map's
     * values are non-null.
     */
    override suspend fun track() = withContext(dispatcher) {
        if (params.containsKey(ADJUST_EVENT_FEATURE_PARAM)
            && params.containsKey(ADJUST_EVENT_ACTION_PARAM)
        ) {
            // Both the feature and the action must be present. The feature value is passed first.
            tracker.trackAdjustEvent(params[ADJUST_EVENT_FEATURE_PARAM]!!, params[ADJUST_EVENT_ACTION_PARAM]!!)
        }
        if (params.containsKey(ADJUST_EVENT_USER_ID_PARAM)
            && params.containsKey(ADJUST_EVENT_USER_ID_TYPE_PARAM)
        ) {
            // The user id value fills the slot that ScreenAnalytics uses for its action, and the
            // id type fills the tag slot.
            tracker.trackInteractionEvent(
                context,
                params[ADJUST_EVENT_USER_ID_PARAM]!!,
                params[ADJUST_EVENT_USER_ID_TYPE_PARAM]!!,
                filterParams(params)
            )
        }
        if (params.containsKey(CRM_EVENT_NAME_PARAM)) {
            // The CRM event name becomes the CrmEvent action.
            val event = LatteCrmEvent(
                params[CRM_EVENT_NAME_PARAM]!!,
                filterParams(params)
            )
            // When the CRM is not configured, the CRM event is dropped.
            crmManager.sendEvent(event)
        }
        if (params.containsKey(FIREBASE_EVENT_NAME_PARAM)) {
            val filteredParams = filterParams(params)
            tracker.trackFirebaseEvent(
                if (filteredParams.isEmpty()) {
                    Bundle.EMPTY
                } else {
                    bundleOf(*filteredParams.toList().toTypedArray())
                },
                params[FIREBASE_EVENT_NAME_PARAM]!!
            )
        }
    }
}
