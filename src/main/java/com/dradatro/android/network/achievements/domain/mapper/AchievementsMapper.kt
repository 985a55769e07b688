/*
 * Turns a parsed achievements response into a page of domain achievements, keeping only entries
 * that have an earned time. Each kept entry is copied field by field. Its feature list is searched
 * by type string for a challenge, a race and a set of sport activities. Each becomes a domain
 * object, or null when the feature or its attributes are missing. The type strings used here are
 * the same keys FeaturesTypeAdapter uses to choose attribute classes, and the casts in the helper
 * depend on that match.
 */
package com.dradatro.android.network.achievements.domain.mapper

import com.dradatro.android.network.achievements.data.AchievementsStructure
import com.dradatro.android.network.achievements.data.attributes.AchievementsAttributes.Feature
import com.dradatro.android.network.achievements.data.attributes.features.ChallengeAttributes
import com.dradatro.android.network.achievements.data.attributes.features.FeatureAttributes
import com.dradatro.android.network.achievements.data.attributes.features.RaceAttributes
import com.dradatro.android.network.achievements.data.attributes.features.SportActivityAttributes
import com.dradatro.android.network.achievements.domain.NetworkAchievement
import com.dradatro.android.network.achievements.domain.NetworkAchievementsPage
import com.dradatro.android.network.achievements.domain.NetworkActivity
import com.dradatro.android.network.achievements.domain.NetworkChallenge
import com.dradatro.android.network.achievements.domain.NetworkRace
import com.dradatro.android.network.achievements.domain.NetworkSportActivities
import com.dradatro.android.network.base.data.nextUrl

fun AchievementsStructure.toNetworkAchievementsPage(): NetworkAchievementsPage {
    val networkAchievements = data
        .filter {
            // Entries without earnedAt are dropped, so an empty or all-unearned data list yields
            // an empty page.
            it.attributes.earnedAt != null
        }
        .map {
            val attributes = it.attributes

            NetworkAchievement(
                id = it.id,
                type = it.type,
                title = attributes.title,
                imageUrl = attributes.imageUrl,
                earnedAt = attributes.earnedAt,
                challenge = attributes.features
                    .mapFeatureAttributes<ChallengeAttributes, NetworkChallenge>("challenge_event") {
                        // Only the two exact event type strings are recognised; any other value,
                        // unknown ones included, falls to COMPETITION.
                        NetworkChallenge(
                            id = it.event.id,
                            type = when (it.event.type) {
                                "collaboration_challenge_event" -> NetworkChallenge.ChallengeType.COLLABORATIVE
                                "comparison_challenge_event" -> NetworkChallenge.ChallengeType.COMPARISON
                                else -> NetworkChallenge.ChallengeType.COMPETITION
                            },
                            target = it.target,
                            targetMetric = it.targetMetric,
                            score = it.score,
                            scoreMetric = it.scoreMetric
                        )
                    },
                race = attributes.features
                    .mapFeatureAttributes<RaceAttributes, NetworkRace>("race_event") {
                        NetworkRace(
                            id = it.event.id,
                            type = it.event.type,
                            target = it.target,
                            targetMetric = it.targetMetric,
                            score = it.score,
                            scoreMetric = it.scoreMetric
                        )
                    },
                activities = attributes.features
                    .mapFeatureAttributes<SportActivityAttributes, NetworkSportActivities>("sport_activities") {
                        NetworkSportActivities(
                            activities = it.activities.map { activity ->
                                NetworkActivity(
                                    id = activity.id,
                                    type = activity.type
                                )
                            }
                        )
                    }
            )
        }

    // The total is the server's overallCount, or 0 when absent, not the size of the filtered list;
    // with 10 entries of which 3 are unearned and overallCount 10, the page holds 7 items but
    // reports 10.
    return NetworkAchievementsPage(networkAchievements, nextUrl(), meta.overallCount ?: 0)
}

// Maps the attributes of the first feature of the given type; null if there is no such feature or it has no attributes
private fun <A: FeatureAttributes, F> List<Feature>.mapFeatureAttributes(featureType: String, mapper: (A) -> F): F? {
    // Only the first feature whose type matches is used and later duplicates are ignored; the cast
    // is unchecked, so A must be the class registered for featureType.
    val attribute = this.firstOrNull { it.type == featureType }?.attributes as A?
    return attribute?.let(mapper)
}
