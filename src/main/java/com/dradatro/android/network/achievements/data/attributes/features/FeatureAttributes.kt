package com.dradatro.android.network.achievements.data.attributes.features

import com.dradatro.android.network.base.data.Data

/**
 * The attributes of an achievement's feature; the subclass follows the feature's type.
 */
abstract class FeatureAttributes

/** A feature type that this version does not know. */
class UnknownFeatureAttributes : FeatureAttributes()

/** The challenge (event id and type) the achievement was earned in, its target and the user's score. */
class ChallengeAttributes(
    val event: Data,
    val target: Long,
    val targetMetric: String,
    val score: Long,
    val scoreMetric: String
) : FeatureAttributes()

/** The race (event id and type) the achievement was earned in, its target and the user's score. */
class RaceAttributes(
    val event: Data,
    val target: Long,
    val targetMetric: String,
    val score: Long,
    val scoreMetric: String
) : FeatureAttributes()

/** The sport activities (id and type of each) the achievement was earned with. */
class SportActivityAttributes(val activities: List<Data>) : FeatureAttributes()
