/*
 * Packs an event name and type into a (Context, CommonTracker) function that forwards both to
 * trackFeatureInteractionEvent and ignores the context.
 */
package com.dradatro.android.content.react.managers.tracking

import android.content.Context
import com.dradatro.android.tracking.CommonTracker

class AdjustFeatureInteractionEventAction(private val eventName: String, private val eventType: String) : Function2<Context, CommonTracker, Unit> {
    override fun invoke(p1: Context, p2: CommonTracker) {
        p2.trackFeatureInteractionEvent(eventName, eventType)
    }
}
