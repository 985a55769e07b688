package com.dradatro.android.challenges.base

import com.dradatro.android.events.domain.entities.events.CompetitionChallenge
import com.dradatro.android.events.domain.entities.events.EventMetric
import com.dradatro.android.events.domain.entities.groups.EventGroup
import com.dradatro.android.events.domain.entities.groups.GroupType
import com.dradatro.android.events.domain.entities.user.EventsUserStatus
import com.dradatro.android.events.domain.entities.user.UserStatus
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.lite.R
import com.dradatro.android.user2.UserServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The greeting on a competition's detail screen follows its state: over (with or without the
 * user's completion), not joined, joined before the start, and while running with or without
 * progress.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class ChallengeWelcomeMessageTest {

    private val app = RuntimeEnvironment.getApplication()
    private val userRepo = UserServiceLocator.userRepo()
    private val formatter = ChallengeFormatter(app, userRepo)
    private val day = 86_400_000L
    private val now = System.currentTimeMillis()

    private fun challenge(start: Long, end: Long, joined: Boolean, status: EventsUserStatus? = null, progress: Long? = null) =
        CompetitionChallenge(
            slug = "run-100", state = "", title = "Run 100", description = "", shortDescription = "",
            startTime = start, endTime = end, localTime = true, location = null, restrictions = null,
            id = "c1", type = "competition_challenge", ownerId = "", badgeUrl = "", bannerUrl = "",
            checkInLink = "", ownerGroupId = "", countryLeaderboardLink = "", sportTypes = listOf(1),
            checkinRestrictions = emptyList(),
            eventGroup = EventGroup("g1", "Run 100", "run-100", GroupType.EVENT_GROUP, null, 0L, 10L, joined, mutableListOf()),
            userStatus = status?.let { UserStatus("u1", it, progress, 0L, 0L, null, null, null, null, false) },
            marketingConsent = null, comparisonUser = null, metric = EventMetric.DISTANCES_EVENT, goal = 100_000L,
            campaigns = emptyList(), allowedSampleTypes = emptyList(), allowedManualRunSessions = false,
            isPublic = true, sponsor = null, promotion = null, additionalInfo = null, changeMaker = false,
            communityLeaderboardEnabled = false, virtual = false, membershipSignupPoints = false, activityId = null
        )

    private fun withName(resId: Int) = app.getString(resId, userRepo.firstName())

    @Test
    fun greetingFollowsTheChallengesStateAndTheUsersProgress() {
        val over = now - day
        assertEquals(
            app.getString(R.string.challenges_welcome_joined_completed_positive_message, ""),
            formatter.getWelcomeMessage(challenge(now - 10 * day, over, true, EventsUserStatus.COMPLETED, 100_000L))
        )
        assertEquals(
            app.getString(R.string.challenges_welcome_over_message),
            formatter.getWelcomeMessage(challenge(now - 10 * day, over, true, EventsUserStatus.FAILED, 20_000L))
        )

        val running = challenge(now - 2 * day, now + 5 * day, joined = false)
        assertEquals(withName(R.string.challenges_welcome_message), formatter.getWelcomeMessage(running))
        assertEquals(
            withName(R.string.challenges_welcome_joined_message),
            formatter.getWelcomeMessage(challenge(now + 2 * day, now + 9 * day, true, EventsUserStatus.JOINED, 0L))
        )
        assertEquals(
            withName(R.string.challenges_welcome_joined_negative_message),
            formatter.getWelcomeMessage(challenge(now - 2 * day, now + 5 * day, true, EventsUserStatus.PARTICIPATING, 0L))
        )
        assertEquals(
            withName(R.string.challenges_welcome_joined_positive_message),
            formatter.getWelcomeMessage(challenge(now - 2 * day, now + 5 * day, true, EventsUserStatus.PARTICIPATING, 40_000L))
        )
    }
}
