/*
 * Supplies the GlobalEventsConfig that callers read for event settings.
 */
package com.dradatro.android.globalevents

interface GlobalEventsConfigProvider {

    fun getGlobalEventsConfig(): GlobalEventsConfig

}
