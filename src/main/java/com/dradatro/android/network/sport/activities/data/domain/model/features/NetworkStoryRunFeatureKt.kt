/*
 * Converts story run features both ways, rebuilding the nested identifier in each direction
 * because the network and attribute models declare separate StoryRunIdentifier classes.
 */
@file:JvmName("NetworkStoryRunFeatureKt")

package com.dradatro.android.network.sport.activities.data.domain.model.features

import com.dradatro.android.network.sport.activities.data.attributes.features.StoryRunFeatureAttributes

fun NetworkStoryRunFeature.toAttributes() = StoryRunFeatureAttributes(
    sourceContent = StoryRunFeatureAttributes.StoryRunIdentifier(
        id = sourceContent.id,
        type = sourceContent.type
    )
)

/**
 * Called by NetworkStoryRunFeature.fromAttributes; both strings pass through unchanged.
 */
internal fun StoryRunFeatureAttributes.toNetworkFeature() = NetworkStoryRunFeature(
    sourceContent = NetworkStoryRunFeature.StoryRunIdentifier(
        id = sourceContent.id,
        type = sourceContent.type
    )
)
