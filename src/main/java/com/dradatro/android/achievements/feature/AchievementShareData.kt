/*
 * A closed set of share payloads: either a marker for no sharing, or a title with a challenge id
 * or a race id.
 */
package com.dradatro.android.achievements.feature

sealed interface AchievementShareData {
    object NoSupportEvent : AchievementShareData
    data class ChallengeShareData(val title: String, val challengeId: String) : AchievementShareData
    data class RaceShareData(val title: String, val raceId: String) : AchievementShareData
}
