/*
 * Holds a key-to-text map of workout details and a fixed title.
 */
package com.dradatro.android.workoutmetadata.util

class TextBasedWorkoutMetaData(val metaData: Map<String, String>) {
    val title = "Single Exercise"
}
