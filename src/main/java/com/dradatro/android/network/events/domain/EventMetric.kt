package com.dradatro.android.network.events.domain

/**
 * What the goal of an event counts: the same as the server's metric.
 */
typealias EventMetric = EventMetricRemote
