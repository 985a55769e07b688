/*
 * Selects which single metric a sport activity item presents.
 */
package com.dradatro.android.sport.activities.features.overview.model

enum class MetricType {
    DISTANCE, CALORIES, DURATION
}
