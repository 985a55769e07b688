package com.dradatro.android.leaderboard.feature.view

import android.content.Intent
import android.net.Uri
import com.dradatro.android.challenges.features.detail.view.ChallengeDetailsActivity
import com.dradatro.android.challenges.features.detail.view.awaitStarted
import com.dradatro.android.deeplinking.DeepLinkActivity
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.features.click
import com.dradatro.android.results.features.idle
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.features.texts
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.logInReturningUser
import com.dradatro.android.results.settle
import com.dradatro.android.user2.UserServiceLocator
import com.google.gson.JsonObject
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Job 32, leaderboards: a challenge link opens the challenge (progress tab, then its details by slug); for a user who
 * has joined it, the details offer the participants leaderboard, which ranks the challenge's participants as the
 * backend has them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class LeaderboardJobTest {

    @After
    fun logOut() = runBlocking { UserServiceLocator.getUserRepo3().clearUserData(forceClear = true) }

    @Test
    fun challengeLinkOpensJoinedChallengeAndItsLeaderboardRanksParticipants() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        // Both have joined the challenge, as its join button leaves it in the backend.
        val participants = StartApplication.backend.events.members.getValue("local-challenge-1-group")
        participants[UserServiceLocator.getUserRepo3().userId()] = UUID.randomUUID().toString()
        val other = StartApplication.backend.store.register("grace-${UUID.randomUUID()}@example.com", "Secret#123",
            JsonObject().apply { addProperty("firstName", "Grace"); addProperty("lastName", "Hopper") })
        participants[other.id.toLong()] = UUID.randomUUID().toString()

        val mainController = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
            .setup()
        val main = mainController.get()
        settle { main.findTabFragment(ResultsNavigationItem.defaultItem().value)?.isAdded == true }
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("${app.packageName}://challenges/local-squat-month"))
            .setClassName(app, DeepLinkActivity::class.java.name)
        Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup()
        mainController.newIntent(awaitStarted(app, MainActivity::class.java))
        val details = Robolectric.buildActivity(ChallengeDetailsActivity::class.java, awaitStarted(app, ChallengeDetailsActivity::class.java))
            .setup().get()
        val leaderboardButton = app.getString(R.string.challenge_participant_leaderboard_button)
        settle { leaderboardButton in texts(details) }
        // The details go on loading the user's rank and the participants: let them land before the tap.
        idle()
        click(details.window.decorView, leaderboardButton)

        val leaderboard = Robolectric.buildActivity(LeaderboardActivity::class.java, awaitStarted(app, LeaderboardActivity::class.java))
            .setup().get()
        settle { "Grace Hopper" in texts(leaderboard) }
        val shown = texts(leaderboard)
        assertTrue(shown.toString(), "Ada Lovelace" in shown)
        // None of the participants uploaded an activity: every score is 0, so all share the first rank.
        assertEquals(shown.toString(), participants.size, shown.count { it == "1" })
    }
}
