package com.dradatro.android.challenges.features.detail.view

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.challenges.features.history.view.ChallengesHistoryListActivity
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.features.challenges.ChallengesCompactItem
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.features.click
import com.dradatro.android.results.features.texts
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.logInReturningUser
import com.dradatro.android.results.rowWithText
import com.dradatro.android.results.settle
import com.dradatro.android.results.textsOf
import com.dradatro.android.user2.UserServiceLocator
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Item
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 30, challenges: the progress tab's challenges card lists the backend's challenges; a tap on one opens its details,
 * and its join button makes the user a member of the challenge's participants group (stored by the backend), after
 * which the details welcome the user and count the new participant.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class ChallengesJobTest {

    @After
    fun logOut() = runBlocking { UserServiceLocator.getUserRepo3().clearUserData(forceClear = true) }

    @Test
    fun progressTabListsChallengeAndJoinMakesUserMember() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        val list = progressTabList(app)
        settle { "Squat month" in textsOf(list) }
        assertTrue("the card shows no empty copies of its texts", "" !in texts(rowWithText(list, "Squat month")!!))
        rowWithText(list, "Squat month")!!.performClick()
        // The card opens the details after its click delay.
        val details = Robolectric.buildActivity(ChallengeDetailsActivity::class.java, awaitStarted(app, ChallengeDetailsActivity::class.java))
            .setup().get()
        settle { "Train as long as you can this month." in texts(details) }

        details.findViewById<View>(R.id.detailsJoinButton)!!.performClick()
        val welcome = app.getString(R.string.challenges_welcome_joined_message, "Ada")
        settle { welcome in texts(details) }
        // The rank and the collaborative progress (none for this challenge) are hidden with their groups.
        assertTrue(listOf(R.id.userRank, R.id.collaborativeProgressResult).all { details.findViewById<View>(it).visibility == View.GONE })
        // The leaderboards' and description's headers have no button; the get-started button has a word.
        assertTrue(listOf(R.id.challengesLeaderboards, R.id.challengeDescription).all { details.findViewById<View>(it).findViewById<View>(R.id.cta).visibility == View.GONE })
        assertEquals(app.getString(R.string.welcome_tour_get_started), details.findViewById<TextView>(R.id.startActivity).text.toString())

        val userId = UserServiceLocator.getUserRepo3().userId()
        val group = StartApplication.backend.events.members.getValue("local-challenge-1-group")
        assertTrue("the backend has the user as a participant", group.containsKey(userId))
        val participants = app.resources.getQuantityString(R.plurals.challenge_participants, group.size, group.size.toString())
        assertTrue(texts(details).toString(), "Squat month" in texts(details) && participants in texts(details))
    }

    /** The card's "past challenges" opens the history, which lists the challenges the backend answers for its query. */
    @Test
    fun pastChallengesOpensHistoryList() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        val list = progressTabList(app)
        val past = app.getString(R.string.challenges_past_challenges)
        settle { past in textsOf(list) }
        click(list, past)
        val history = Robolectric.buildActivity(ChallengesHistoryListActivity::class.java,
            awaitStarted(app, ChallengesHistoryListActivity::class.java)).setup().get()
        settle { "Squat month" in texts(history) }
    }
}

/** The progress tab of the launched main screen, scrolled down to its [card] (the challenges card unless told; as the user scrolls). */
internal fun progressTabList(app: Application, card: (Item<*>) -> Boolean = { it is ChallengesCompactItem }): RecyclerView {
    val main = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
        .setup().get()
    settle { main.findTabFragment(ResultsNavigationItem.defaultItem().value)?.isAdded == true }
    val tabs = main.binding.navigation.getChildAt(0) as BottomNavigationMenuView
    tabs.getChildAt(ResultsNavigationItem.PROGRESS.id).performClick()
    settle { main.findTabFragment(ResultsNavigationItem.PROGRESS.value)?.view?.findViewById<View>(R.id.list) != null }
    val list = main.findTabFragment(ResultsNavigationItem.PROGRESS.value)!!.requireView().findViewById<RecyclerView>(R.id.list)!!
    settle { list.adapter!!.itemCount > 4 }
    val adapter = list.adapter as GroupAdapter<*>
    list.scrollToPosition((0 until adapter.itemCount).first { card(adapter.getItem(it)) })
    return list
}

/**
 * The activity of class [activity] that the app starts next, waited for (the main looper runs meanwhile); other started
 * activities are skipped (the start's background checks open the marketing consent screen at their own pace).
 */
internal fun awaitStarted(app: Application, activity: Class<*>): Intent {
    var started: Intent? = null
    settle {
        while (started == null) {
            val intent = shadowOf(app).nextStartedActivity ?: break
            if (intent.component?.className == activity.name) started = intent
        }
        started != null
    }
    return started!!
}
