/*
 * Holds the story run source reference as an id and type pair; fromAttributes delegates to
 * toNetworkFeature to build one from StoryRunFeatureAttributes.
 */
package com.dradatro.android.network.sport.activities.data.domain.model.features

import com.dradatro.android.network.sport.activities.data.attributes.features.StoryRunFeatureAttributes

data class NetworkStoryRunFeature(

    val sourceContent: StoryRunIdentifier
) {

    companion object {
        internal fun fromAttributes(attributes: StoryRunFeatureAttributes) = attributes.toNetworkFeature()
    }

    data class StoryRunIdentifier(

        val id: String,

        val type: String
    )


}
