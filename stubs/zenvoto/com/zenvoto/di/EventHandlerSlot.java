// Stand-in for the Zenvoto CRM SDK (com.zenvoto), which no registry serves, written for this
// project from its callers: no CRM server is reached. Members carry the names that the app calls.
package com.zenvoto.di;

import com.zenvoto.mobileengage.api.event.EventHandler;

/** Holds the event handler that the app registers (a). */
public final class EventHandlerSlot {
    private EventHandler eventHandler;

    public synchronized void a(EventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public synchronized EventHandler getEventHandler() {
        return eventHandler;
    }
}
