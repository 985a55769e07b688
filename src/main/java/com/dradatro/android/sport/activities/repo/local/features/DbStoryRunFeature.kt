/*
 * Stores the story-run content an activity came from in local form and maps it to and from the
 * domain StoryRunFeature.
 */
package com.dradatro.android.sport.activities.repo.local.features

import com.dradatro.android.sport.activities.domain.features.StoryRunFeature

data class DbStoryRunFeature(
    val sourceContent: StoryRunIdentifier
) {
    data class StoryRunIdentifier(
        val id: String,
        val type: String
    )
}

fun DbStoryRunFeature.toDomain(): StoryRunFeature {
    // The local property is sourceContent while the domain one is identifier; only these two
    // functions connect the two names.
    return StoryRunFeature(StoryRunFeature.StoryRunIdentifier(sourceContent.id, sourceContent.type))
}

fun StoryRunFeature.toLocal(): DbStoryRunFeature {
    return DbStoryRunFeature(DbStoryRunFeature.StoryRunIdentifier(identifier.id, identifier.type))
}
