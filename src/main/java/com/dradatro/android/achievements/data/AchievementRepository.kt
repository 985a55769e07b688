/*
 * Fetches one user's achievements from the network and turns each network item into a domain
 * achievement. fetchAchievements moves to the IO dispatcher and asks for Page(0) with empty
 * filters, ascending sort and the device language. It maps items with a race to RaceAchievement,
 * items with only a challenge to ChallengeAchievement, and all other items to
 * UnsupportedAchievement. The companion's private helpers copy the fields and turn metric strings
 * into AchievementMetric. Errors other than cancellation reach the caller as achievement errors.
 */
package com.dradatro.android.achievements.data

import com.dradatro.android.achievements.domain.Achievement
import com.dradatro.android.achievements.domain.AchievementError.Companion.toAchievementError
import com.dradatro.android.achievements.domain.AchievementMetric
import com.dradatro.android.achievements.domain.AchievementsRepository
import com.dradatro.android.achievements.domain.ChallengeAchievement
import com.dradatro.android.achievements.domain.RaceAchievement
import com.dradatro.android.achievements.domain.UnsupportedAchievement
import com.dradatro.android.network.achievements.RtNetworkAchievements
import com.dradatro.android.network.achievements.domain.NetworkAchievement
import com.dradatro.android.network.achievements.domain.NetworkChallenge
import com.dradatro.android.network.achievements.domain.NetworkRace
import com.dradatro.android.network.achievements.domain.filter.Filters
import com.dradatro.android.network.achievements.domain.filter.Page
import com.dradatro.android.network.achievements.domain.filter.Sort
import com.dradatro.android.util.StringUtil
import com.dradatro.android.util.LanguageUtil
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AchievementRepository : AchievementsRepository {

    private val networkAchievements: RtNetworkAchievements = RtNetworkAchievements
    /**
     * The network call runs on Dispatchers.IO, so callers can call fetchAchievements from the main
     * thread.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    companion object {
        /**
         * Only "duration" maps to Duration; null and any unknown string, such as "time", fall back
         * to Distance.
         */
        private fun toAchievementMetric(metric: String?): AchievementMetric {
            return when (metric) {
                "distance" -> AchievementMetric.Distance
                "duration" -> AchievementMetric.Duration
                else -> AchievementMetric.Distance
            }
        }

        private fun toRaceAchievement(
            achievement: NetworkAchievement,
            race: NetworkRace
        ): RaceAchievement {
            // Activities become the list of activity ids, or an empty list when either the
            // activities wrapper or its inner list is null. Target and score values are copied
            // unchanged, and only their metric strings are converted.
            return RaceAchievement(
                id = achievement.id,
                title = achievement.title,
                badgeUrl = achievement.imageUrl,
                date = achievement.earnedAt,
                activities = achievement.activities?.activities?.map { it.id } ?: emptyList(),
                raceId = race.id,
                raceType = race.type,
                target = race.target,
                targetMetric = toAchievementMetric(race.targetMetric),
                score = race.score,
                scoreMetric = toAchievementMetric(race.scoreMetric)
            )
        }

        private fun toChallengeAchievement(
            achievement: NetworkAchievement,
            challenge: NetworkChallenge
        ): ChallengeAchievement {
            return ChallengeAchievement(
                id = achievement.id,
                title = achievement.title,
                badgeUrl = achievement.imageUrl,
                date = achievement.earnedAt,
                activities = achievement.activities?.activities?.map { it.id } ?: emptyList(),
                challengeId = challenge.id,
                challengeType = when (challenge.type) {
                    // The when has no else branch, so it compiles only while it covers every
                    // NetworkChallenge.ChallengeType value; a new network type needs its own
                    // branch here.
                    NetworkChallenge.ChallengeType.COLLABORATIVE -> ChallengeAchievement.Type.COLLABORATIVE
                    NetworkChallenge.ChallengeType.COMPARISON -> ChallengeAchievement.Type.COMPARISON
                    NetworkChallenge.ChallengeType.COMPETITION -> ChallengeAchievement.Type.COMPETITION
                },
                target = challenge.target,
                targetMetric = toAchievementMetric(challenge.targetMetric),
                score = challenge.score,
                scoreMetric = toAchievementMetric(challenge.scoreMetric)
            )
        }
    }

    override suspend fun fetchAchievements(userGuid: String): List<Achievement> {
        return withContext(dispatcher) {
            try {
                // The local val hides the field only after this statement, so the fetch on the
                // right still calls the field. No paging loop follows, so only Page(0) is
                // requested. The locale is the language from LanguageUtil for the default Locale,
                // lower-cased by StringUtil.
                val networkAchievements = networkAchievements.fetch(
                    filters = Filters(),
                    page = Page(0),
                    sort = Sort.ASC,
                    userGuid = userGuid,
                    locale = StringUtil.toLowerCase(LanguageUtil.getLocaleLanguage(Locale.getDefault()))
                )
                return@withContext networkAchievements.items
                    .map {
                        // Race is checked first, so an item that carries both a race and a
                        // challenge becomes a RaceAchievement.
                        when {
                            it.race != null -> {
                                // The null check above does not smart-cast this property, so !! is
                                // used to get a non-null value.
                                toRaceAchievement(it, it.race!!)
                            }
                            it.challenge != null -> {
                                toChallengeAchievement(it, it.challenge!!)
                            }
                            else -> {
                                UnsupportedAchievement
                            }
                        }
                    }
            } catch (exception: CancellationException) {
                // Cancellation is rethrown unchanged so the coroutine can still be cancelled; this
                // catch must stay above the general Exception catch, or cancellation would be
                // wrapped as an achievement error.
                throw exception
            } catch (exception: Exception) {
                // Every other exception, including one thrown while mapping items, is converted by
                // toAchievementError and thrown in its place.
                throw exception.toAchievementError()
            }
        }
    }
}
