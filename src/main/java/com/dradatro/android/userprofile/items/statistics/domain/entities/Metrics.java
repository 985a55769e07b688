/*
 * Enum with two values that chooses between duration and distance as the metric.
 */
package com.dradatro.android.userprofile.items.statistics.domain.entities;

public enum Metrics {
    DURATION,
    DISTANCE
}
