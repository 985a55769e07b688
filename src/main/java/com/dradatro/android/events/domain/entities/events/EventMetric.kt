/*
 * Metric kinds for a race event; RaceEvent parcels a constant by its name and restores it with
 * valueOf.
 */
package com.dradatro.android.events.domain.entities.events

enum class EventMetric {
    DISTANCES_EVENT,
    DURATION_EVENT,
    UNDEFINED_EVENT
}
