/*
 * Refers to the story run an activity came from by an id and type pair; fromAttributes converts
 * from the network type.
 */
package com.dradatro.android.sport.activities.domain.features

import com.dradatro.android.sport.activities.network.data.features.StoryRunFeatureAttributes

data class StoryRunFeature(
    val sourceContent: StoryRunIdentifier
) {
    companion object {
        internal fun fromAttributes(attributes: StoryRunFeatureAttributes): StoryRunFeature {
            return attributes.toDomain()
        }
    }

    data class StoryRunIdentifier(
        val id: String,
        val type: String
    ) {
        companion object {
            /**
             * The type is always "story_run" here, so callers pass only the id; the constructor
             * still accepts any type.
             */
            fun create(id: String): StoryRunIdentifier {
                return StoryRunIdentifier(
                    id = id,
                    type = "story_run"
                )
            }
        }
    }
}
