package com.dradatro.android.network.sport.activities.data.attributes.features

data class StoryRunFeatureAttributes(
    val sourceContent: StoryRunIdentifier,
) : FeatureAttributes() {

    /**
     * This is a data class, so identifiers with equal id and type compare equal.
     */
    data class StoryRunIdentifier(
        val id: String,
        val type: String,
    )
}
