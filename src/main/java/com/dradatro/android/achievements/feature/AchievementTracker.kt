/*
 * Sends badge analytics events through a CommonTracker. Each call switches to the injected
 * dispatcher (IO by default) with withContext, so callers can suspend from any thread. Every event
 * is sent under the "badges" category. Each event also carries a type and an id that depend on the
 * achievement's concrete class. The details-view event also reports which screen it came from.
 */
package com.dradatro.android.achievements.feature

import android.content.Context
import com.dradatro.android.achievements.domain.Achievement
import com.dradatro.android.achievements.domain.ChallengeAchievement
import com.dradatro.android.achievements.domain.RaceAchievement
import com.dradatro.android.tracking.CommonTracker
import com.dradatro.android.tracking.TrackingProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AchievementTracker(
    context: Context,
    private val commonTracker: CommonTracker = TrackingProvider.getInstance().commonTracker,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * Only the application context is stored, so the caller's Context is not kept after
     * construction.
     */
    private val appContext: Context = context.applicationContext

    suspend fun trackBadgeDetailsView(source: AchievementUiSource, achievement: Achievement) = withContext(dispatcher) {
        // NONE falls to the else branch and is sent as an empty ui_source string; the event is
        // still sent.
        val tsource = when (source) {
            AchievementUiSource.PROGRESS_TAB -> "progress_tab"
            AchievementUiSource.SOCIAL_PROFILE_ME -> "social_profile_me"
            AchievementUiSource.SOCIAL_PROFILE_OTHER -> "social_profile_other"
            else -> ""
        }

        commonTracker.trackEvent(
            appContext,
            "view.badge_details",
            "badges",
            mapOf("ui_source" to tsource, "ui_type" to achievement.uiType, "ui_event_id" to achievement.eventId),
        )
    }

    suspend fun trackShareSuccess(achievement: Achievement) = withContext(dispatcher) {
        commonTracker.trackEvent(
            appContext,
            "click.share",
            "badges",
            mapOf("ui_type" to achievement.uiType, "ui_event_id" to achievement.eventId),
        )
    }

    suspend fun trackViewActivitySuccess(achievement: Achievement) = withContext(dispatcher) {
        commonTracker.trackEvent(
            appContext,
            "click.view_activity",
            "badges",
            mapOf("ui_type" to achievement.uiType, "ui_event_id" to achievement.eventId),
        )
    }

    /**
     * Race and challenge achievements report their own ids. Any other subtype sends the fixed
     * "unsupported_achievement" value, so for example trackShareSuccess still fires for it.
     */
    private val Achievement.eventId
        get() = when (this) {
            is RaceAchievement -> this.raceId
            is ChallengeAchievement -> this.challengeId
            else -> "unsupported_achievement"
        }

    /**
     * Matches eventId's branches, so an unknown subtype reports the same value in both fields.
     */
    private val Achievement.uiType
        get() = when (this) {
            is RaceAchievement -> "race"
            is ChallengeAchievement -> "challenge"
            else -> "unsupported_achievement"
        }
}
