/*
 * Describes one exercise entry with a duration; its exercise reference and repetition or duration
 * targets may be absent.
 */
package com.dradatro.android.network.sport.activities.data.attributes

data class ExerciseItemAttributes(
    val type: String,
    val duration: Int,
    val exercise: SourceContentAttributes? = null,
    val targetRepetitions: Int? = null,
    val targetDuration: Int? = null
)
