/*
 * Lists the metric kinds an event can use, each with a lowercase label.
 */
package com.dradatro.android.network.events.domain

enum class EventMetricRemote(value: String) {
    DISTANCES_EVENT("distance"),
    DURATION_EVENT("duration"),
    UNDEFINED_EVENT("undefined")
}
