package com.dradatro.android.races.features.details.view

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import com.dradatro.android.challenges.features.detail.view.awaitStarted
import com.dradatro.android.deeplinking.DeepLinkActivity
import com.dradatro.android.deeplinking.engine.AppNavigationProvider
import com.dradatro.android.events.features.marketing.view.MarketingConsentActivity
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.features.texts
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.logInReturningUser
import com.dradatro.android.results.nextStarted
import com.dradatro.android.results.settle
import com.dradatro.android.user2.UserServiceLocator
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
 * Job 31, virtual races: a race's join link, handed by DeepLinkActivity to the running main screen, opens the race's
 * details (the backend's race) and joins it (RaceAutoJoinStep): the backend has the user as a participant, the app asks
 * for the race's marketing consent, which the user accepts, and the details show the race joined. A link to a race the
 * backend does not know ends in the details' error state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class RaceJobTest {

    @After
    fun logOut() = runBlocking { UserServiceLocator.getUserRepo3().clearUserData(forceClear = true) }

    @Test
    fun raceJoinLinkOpensRaceJoinsAndAsksForConsent() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        val details = openRaceLink(app, "${app.packageName}://races/local-city-10k/join")
        // The details join the race as soon as it is shown, and ask for the race's marketing consent.
        val consent = Robolectric.buildActivity(MarketingConsentActivity::class.java, awaitStarted(app, MarketingConsentActivity::class.java))
            .setup().get()
        settle { "News of City 10K" in texts(consent) }
        val memberId = StartApplication.backend.events.members.getValue("local-race-1-group")[UserServiceLocator.getUserRepo3().userId()]
        assertTrue("the backend has the user as a participant", memberId != null)

        consent.findViewById<CompoundButton>(R.id.consentSwitchTwo).performClick()
        consent.findViewById<View>(R.id.acceptButton).performClick()
        settle { consent.isFinishing }
        assertTrue(StartApplication.backend.events.consented.contains("status-$memberId"))

        val joined = app.getString(R.string.races_start_race_joined_message)
        settle { joined in texts(details) }
        val participants = app.resources.getQuantityString(R.plurals.races_participants_values, 1, "1")
        assertTrue(texts(details).toString(), "City 10K" in texts(details) && participants in texts(details))
        assertTrue("the hidden reward row is not shown", app.getString(R.string.races_rewards_title) !in texts(details))
        assertEquals(app.getString(R.string.start), details.findViewById<TextView>(R.id.startRaceButton).text.toString())
        assertTrue("the leaderboards' and description's headers have no button", details.findViewById<View>(R.id.raceLeaderboard).findViewById<View>(R.id.cta).visibility == View.GONE &&
            details.findViewById<View>(R.id.raceDescription).findViewById<View>(R.id.cta).visibility == View.GONE)
    }

    @Test
    fun linkToUnknownRaceShowsError() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        val details = openRaceLink(app, "${app.packageName}://races/no-such-race")
        val error = app.getString(R.string.races_general_error)
        settle { error in texts(details) }
        val userId = UserServiceLocator.getUserRepo3().userId()
        assertTrue(StartApplication.backend.events.members.values.none { it.containsKey(userId) })
    }

    /** The race details that a tapped race [link] opens over the launched main screen. */
    private fun openRaceLink(app: Application, link: String): RaceDetailsActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        settle { main.get().findTabFragment(ResultsNavigationItem.defaultItem().value)?.isAdded == true }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClassName(app, DeepLinkActivity::class.java.name)
        Robolectric.buildActivity(DeepLinkActivity::class.java, intent).setup()
        // The race link sets its steps once it has read the races config (in the background).
        settle { AppNavigationProvider.getInstance().navigationSteps.isNotEmpty() }
        main.newIntent(nextStarted(app, MainActivity::class.java))
        return Robolectric.buildActivity(RaceDetailsActivity::class.java, awaitStarted(app, RaceDetailsActivity::class.java)).setup().get()
    }
}
