/*
 * Converts StoryRunFeature to and from its network attributes by rebuilding the nested identifier,
 * because the domain and network types each declare their own StoryRunIdentifier class; id and
 * type pass through unchanged.
 */
@file:JvmName("StoryRunFeatureKt")

package com.dradatro.android.sport.activities.domain.features

import com.dradatro.android.sport.activities.network.data.features.StoryRunFeatureAttributes

internal fun StoryRunFeatureAttributes.toDomain() = StoryRunFeature(
    sourceContent = StoryRunFeature.StoryRunIdentifier(
        id = sourceContent.id,
        type = sourceContent.type
    )
)

fun StoryRunFeature.toAttributes(): StoryRunFeatureAttributes {
    return StoryRunFeatureAttributes(
        sourceContent = StoryRunFeatureAttributes.StoryRunIdentifier(
            id = sourceContent.id,
            type = sourceContent.type
        )
    )
}
