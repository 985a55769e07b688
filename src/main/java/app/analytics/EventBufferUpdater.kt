/*
 * Runnable that acts only for an eventId found in b but not in a: it prepends processedEvents to
 * the list from c(), or clears that list once e reaches 5.
 */
package app.analytics

import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformerWebRequests

class EventBufferUpdater(val eventId: Int?, val processedEvents: List<Any?>) : Runnable {

    override fun run() {
        if (!AppEventsConversionsAPITransformerWebRequests.a.contains(eventId) && AppEventsConversionsAPITransformerWebRequests.b.contains(eventId)) {
            // If nothing else changes e, then from 0 five runs prepend and count up, and the sixth
            // clears and resets.
            if (AppEventsConversionsAPITransformerWebRequests.e >= 5) {
                AppEventsConversionsAPITransformerWebRequests.c().clear()
                AppEventsConversionsAPITransformerWebRequests.e = 0
            } else {
                AppEventsConversionsAPITransformerWebRequests.c().addAll(0, processedEvents)
                AppEventsConversionsAPITransformerWebRequests.e++
            }
        }
    }

}
