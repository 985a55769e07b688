package com.dradatro.android.network.achievements.data.attributes

import com.dradatro.android.network.achievements.data.attributes.features.FeatureAttributes
import com.dradatro.android.network.base.data.Attributes

/**
 * One achievement: its title and image, when it was earned (null: not yet), and its features (the challenge,
 * race or sport activities it was earned with).
 */
class AchievementsAttributes(
    val title: String,
    val imageUrl: String,
    val earnedAt: Long?,
    val features: List<Feature>
) : Attributes() {

    /**
     * A feature of an achievement: its type and the attributes of that type (FeaturesTypeAdapter reads them).
     */
    class Feature(val type: String, val attributes: FeatureAttributes?)
}
