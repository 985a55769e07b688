/*
 * Implements EventLocationManager with a refreshLocation that does nothing.
 */
package com.dradatro.android.globalevents

import com.lorvidex.events.data.EventLocationManager

internal class DummyEventLocationManager : EventLocationManager {

    override fun refreshLocation() {
    }

}
