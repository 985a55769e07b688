package com.dradatro.android.followers

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.dradatro.android.challenges.features.detail.view.awaitStarted
import com.dradatro.android.deeplinking.DeepLinkActivity
import com.dradatro.android.featureflags.DefaultFeatureFlag
import com.dradatro.android.followers.connectionprofile.view.FollowersCountButtonView
import com.dradatro.android.followers.connections.view.ConnectionManagementActivity
import com.dradatro.android.followers.discovery.view.ConnectionDiscoveryActivity
import android.widget.TextView
import com.dradatro.android.followers.discovery.data.DataSourceProvider
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.config.ResultsFollowersConfiguration
import com.dradatro.android.results.features.featureflags.Features
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.logInReturningUser
import com.dradatro.android.results.rowWithText
import com.dradatro.android.results.settle
import com.dradatro.android.results.textsOf
import com.dradatro.android.socialfeed.presentation.SocialFeedFragment
import com.dradatro.android.userprofile.features.socialprofile.view.SocialProfileActivity
import com.dradatro.android.ui.components.button.RtButton
import com.dradatro.android.user2.UserServiceLocator
import com.facebook.internal.FacebookInitProvider
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import localbackend.ContentStore
import localbackend.UserStore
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

    /**
     * The own profile's follower count opens the followers list (connection management), which shows the follower; the
     * user follows her back, so her row reads "following" (the list gives each row the user's connections with her).
     */
    @Test
    fun ownProfileFollowersList() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        val me = UserServiceLocator.getUserRepo3().guid.invoke()
        val grace = follower(me, "Grace", "Hopper")
        StartApplication.backend.content.socialConnections.add(ContentStore.SocialConnection(me, grace.guid, "following"))
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("${app.packageName}://user/$me?open_via=push")).setClass(app, DeepLinkActivity::class.java)
        Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup()
        Robolectric.buildActivity(MainActivity::class.java, awaitStarted(app, MainActivity::class.java)).setup()
        val profile = Robolectric.buildActivity(SocialProfileActivity::class.java, awaitStarted(app, SocialProfileActivity::class.java))
            .setup().get()
        // The counts' taps are set once the profile has loaded its user.
        settle { find(profile.window.decorView, FollowersCountButtonView::class.java)?.followersButton?.hasOnClickListeners() == true }
        find(profile.window.decorView, FollowersCountButtonView::class.java)!!.followersButton.performClick()

        val connections = Robolectric.buildActivity(ConnectionManagementActivity::class.java, awaitStarted(app, ConnectionManagementActivity::class.java))
            .setup().get()
        try {
            settle { "Grace Hopper" in textsOf(connections.window.decorView) }
        } catch (e: AssertionError) {
            throw AssertionError("no Grace in " + textsOf(connections.window.decorView), e)
        }
        settle { app.getString(R.string.followers_connection_management_followers_title_number, 1).uppercase() in textsOf(connections.window.decorView) } // the tab's count
        val following = app.getString(R.string.followers_connection_state_following)
        settle { findAll(connections.window.decorView, RtButton::class.java).any { it.id == R.id.socialActionButton && it.isShown && it.text.toString() == following } }
    }

    /**
     * "See all" of the feed's follow suggestions opens the connection discovery, which lists the suggested follower; its
     * follow button there follows them: the backend keeps the connection.
     */
    @Test
    fun feedSuggestionsSeeAllOpensDiscovery() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        DataSourceProvider.dataSource.clear()
        val me = UserServiceLocator.getUserRepo3().guid.invoke()
        val linus = follower(me, "Linus", "Pauling")
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val main = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        settle { main.findTabFragment(ResultsNavigationItem.defaultItem().value)?.isAdded == true }
        (main.binding.navigation.getChildAt(0) as BottomNavigationMenuView).getChildAt(ResultsNavigationItem.NEWS_FEED.id).performClick()
        settle { main.findTabFragment(ResultsNavigationItem.NEWS_FEED.value)?.isVisible == true }
        val feed = main.findTabFragment(ResultsNavigationItem.NEWS_FEED.value)!!.requireView()
        settle { rowWithText(feed, "Linus Pauling") != null }
        feed.findViewById<View>(R.id.connectionDiscoveryCompactSeeAll).performClick()

        val discovery = Robolectric.buildActivity(ConnectionDiscoveryActivity::class.java, awaitStarted(app, ConnectionDiscoveryActivity::class.java))
            .setup().get()
        try {
            settle { "Linus Pauling" in textsOf(discovery.window.decorView) }
        } catch (e: AssertionError) {
            throw AssertionError("no Linus in " + textsOf(discovery.window.decorView), e)
        }
        rowWithText(discovery.window.decorView, "Linus Pauling")!!.findViewById<View>(R.id.connectionStateButton).performClick()
        settle { StartApplication.backend.content.connections(me, false, "following").any { it.targetGuid == linus.guid } }
    }

    /** Asked at once, the followers config answers from the same followers flag as when asked suspending. */
    @Test
    fun followersFeatureEnabledFollowsTheFollowersFlag() {
        @Suppress("UNCHECKED_CAST")
        val flag = (Features.followSuggestionShuffling as DefaultFeatureFlag<Boolean>).overridden!!
        flag.value = true
        try {
            assertEquals(true, ResultsFollowersConfiguration.isFollowersFeatureEnabled())
        } finally {
            flag.value = null
        }
    }

    /** A new backend user who follows [me]. */
    private fun follower(me: String, firstName: String, lastName: String): UserStore.User {
        val backend = StartApplication.backend
        val user = backend.store.register(
            "${firstName.lowercase()}-${UUID.randomUUID()}@example.com", "Secret#123",
            JsonObject().apply { addProperty("firstName", firstName); addProperty("lastName", lastName) }
        )
        backend.content.socialConnections.add(ContentStore.SocialConnection(user.guid, me, "following"))
        return user
    }

    private fun <T : View> find(view: View, type: Class<T>): T? = findAll(view, type).firstOrNull()

    private fun <T : View> findAll(view: View, type: Class<T>): List<T> = when {
        type.isInstance(view) -> listOf(type.cast(view))
        view is ViewGroup -> (0 until view.childCount).flatMap { findAll(view.getChildAt(it), type) }
        else -> emptyList()
    }
}
