/*
 * Stores the source content of a story run as an id and a type.
 */
package com.dradatro.android.sport.activities.persistence.database.features

data class DbStoryRunFeature(
    val sourceContent: StoryRunIdentifier
) {
    data class StoryRunIdentifier(
        val id: String,
        val type: String
    )
}
