package com.dradatro.android.events.features.about.view

import com.dradatro.android.challenges.features.detail.view.ChallengeDetailsActivity
import com.dradatro.android.challenges.features.detail.view.awaitStarted
import com.dradatro.android.challenges.features.detail.view.progressTabList
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.features.texts
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.logInReturningUser
import com.dradatro.android.results.rowWithText
import com.dradatro.android.results.settle
import com.dradatro.android.results.textsOf
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 31, events: the "about" entry of an event's menu (here a challenge opened from the progress tab) opens the event's
 * about screen, which shows the event's own information from the backend before the app's sections on challenges.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class EventAboutJobTest {

    @After
    fun logOut() = runBlocking { UserServiceLocator.getUserRepo3().clearUserData(forceClear = true) }

    @Test
    fun aboutMenuShowsEventInformation() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        val list = progressTabList(app)
        settle { "Together week" in textsOf(list) }
        rowWithText(list, "Together week")!!.performClick()
        val details = Robolectric.buildActivity(ChallengeDetailsActivity::class.java, awaitStarted(app, ChallengeDetailsActivity::class.java))
            .setup().get()
        settle { "Train 100 hours together." in texts(details) }

        assertTrue(shadowOf(details).clickMenuItem(R.id.menu_about_challenge))
        val about = Robolectric.buildActivity(AboutActivity::class.java, awaitStarted(app, AboutActivity::class.java)).setup().get()
        settle { "Every minute of every workout of every participant counts." in texts(about) }
        val shown = texts(about)
        assertTrue(shown.toString(), "About Together week" in shown && "What counts" in shown)
        // The app's own sections follow the event's.
        assertTrue(shown.toString(), shown.indexOf("What counts") < shown.indexOf(app.getString(R.string.challenges_rules_title)))
    }
}
