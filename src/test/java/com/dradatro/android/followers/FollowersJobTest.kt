package com.dradatro.android.followers

import android.view.View
import android.widget.TextView
import com.dradatro.android.followers.discovery.data.DataSourceProvider
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.logInReturningUser
import com.dradatro.android.results.rowWithText
import com.dradatro.android.results.settle
import com.dradatro.android.results.textsOf
import com.dradatro.android.socialfeed.presentation.SocialFeedFragment
import com.dradatro.android.ui.components.button.RtButton
import com.dradatro.android.user2.UserServiceLocator
import com.facebook.internal.FacebookInitProvider
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import localbackend.ContentStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.UUID

/**
 * Job 26, followers and discovery: a user who follows the logged-in user shows among the follow suggestions of the
 * social feed ("follows you"); a tap on the card's follow button follows them back: the backend keeps the new
 * connection and the button shows "following".
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class FollowersJobTest {

    @After
    fun logOut() = runBlocking { UserServiceLocator.getUserRepo3().clearUserData(forceClear = true) }

    @Test
    fun followBackSuggestedFollowerFromFeed() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        // The process keeps the last follow suggestions in memory; a new process (a cold start) has none.
        DataSourceProvider.dataSource.clear()
        val me = UserServiceLocator.getUserRepo3().guid.invoke()
        val backend = StartApplication.backend
        val grace = backend.store.register(
            "grace-${UUID.randomUUID()}@example.com", "Secret#123",
            JsonObject().apply { addProperty("firstName", "Grace"); addProperty("lastName", "Hopper") }
        )
        backend.content.socialConnections.add(ContentStore.SocialConnection(grace.guid, me, "following"))

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val main = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        settle { main.findTabFragment(ResultsNavigationItem.defaultItem().value)?.isAdded == true }
        val tabs = main.binding.navigation.getChildAt(0) as BottomNavigationMenuView
        tabs.getChildAt(ResultsNavigationItem.NEWS_FEED.id).performClick()
        settle { main.findTabFragment(ResultsNavigationItem.NEWS_FEED.value)?.isVisible == true }
        val feed = main.findTabFragment(ResultsNavigationItem.NEWS_FEED.value) as SocialFeedFragment

        val card = try {
            settle { rowWithText(feed.requireView(), "Grace Hopper") != null }
            rowWithText(feed.requireView(), "Grace Hopper")!!
        } catch (e: AssertionError) {
            throw AssertionError("no card of Grace in " + textsOf(feed.requireView()), e)
        }
        val button = card.findViewById<View>(R.id.connectionStateButton) as RtButton
        assertEquals(app.getString(R.string.followers_suggestion_reason_follow_back),
            card.findViewById<TextView>(R.id.suggestionReason)!!.text.toString())
        button.performClick()

        settle { backend.content.connections(me, false, "following").any { it.targetGuid == grace.guid } }
        settle { button.text.toString() == app.getString(R.string.followers_connection_state_following) && !button.showProgress }
        assertEquals(View.VISIBLE, button.visibility)
    }
}
