/*
 * Gates analytics calls behind one process-wide switch. Each public track method wraps its tracker
 * call in a lambda and passes it to tryTrack with a label for the debug log. tryTrack runs the
 * lambda only when the companion flag is true, the shared tracker exists and the provider's
 * context is non-null.
 */
package com.dradatro.android.content.react.managers.tracking

import android.content.Context
import com.dradatro.android.common.util.debug.Log
import com.dradatro.android.content.react.ContextProvider
import com.dradatro.android.tracking.CommonTracker
import com.dradatro.android.tracking.TrackingProvider

class ContentTracker(@JvmField val contextProvider: ContextProvider) {

    // Runs the block only if tracking is enabled and both a tracker and a context are available
    fun tryTrack(block: (Context, CommonTracker) -> Unit, name: String): Boolean {
        if (!enabled) {
            return false
        }
        val tracker = TrackingProvider.getInstance().commonTracker
        if (tracker != null) {
            val context = contextProvider.context
            if (context != null) {
                block.invoke(context, tracker)
                Log.d("ContentTracker", "Tracked $name")
                return true
            }
        }
        // Reached when the tracker or the context is null. The caller then gets false and no log
        // line, and the event is dropped without a retry.
        return false
    }

    fun trackAdjustUsageInteractionEvent(name: String, type: String, trackingParameter: HashMap<String, String?>) {
        tryTrack({ context: Context, tracker: CommonTracker ->
            tracker.trackAdjustUsageInteractionEvent(context, name, type, trackingParameter)
        }, "usageInteraction name=$name, type=$type")
    }

    fun trackScreenView(screenView: String) {
        tryTrack({ context: Context, tracker: CommonTracker ->
            tracker.reportScreenView(context, screenView)
        }, "screenView screenView=$screenView")
    }

    companion object {
        /**
         * One flag is shared by every instance and starts false, so nothing is tracked until other
         * code sets it to true.
         */
        @JvmField
        var enabled = false
    }

}
