/*
 * Lists every activity metric the activity value screens can select, label, format and filter.
 */
package com.dradatro.android.activityvalues

enum class ActivityValue {
    DURATION, CALORIES, DISTANCE, AVG_PACE, AVG_SPEED, MAX_SPEED,
    AVG_STEPS, MAX_STEPS, STEP_LENGTH, TOTAL_STEPS, ELEVATION_GAIN,
    ELEVATION_LOSS, MAX_ELEVATION, AVG_HEART_RATE, MAX_HEART_RATE, DEHYDRATION,
    PAUSE_DURATION
}
