package com.dradatro.android.socialfeed.presentation

import androidx.core.view.isVisible
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.logInReturningUser
import com.dradatro.android.results.settle
import com.dradatro.android.socialfeed.presentation.data.aggregation.FeedItemTypeIdentifier
import com.dradatro.android.socialfeed.presentation.data.sync.SocialFeedDataStore
import com.dradatro.android.socialfeed.presentation.viewmodel.SocialFeedState
import com.dradatro.android.user2.UserServiceLocator
import com.facebook.internal.FacebookInitProvider
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Job 25, social feed: with a user logged in, a tap on the main screen's feed tab shows the social feed, which loads
 * the user's feed from the backend; a new user has no posts there, so the feed shows only its own cards (or its empty
 * state when it has none), not an error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class SocialFeedJobTest {

    @After
    fun logOut() = runBlocking { UserServiceLocator.getUserRepo3().clearUserData(forceClear = true) }

    @Test
    fun feedTabShowsEmptyFeedOfNewUser() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        // The Facebook SDK starts from its content provider (manifest), which Robolectric does not create by itself.
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val main = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        settle { main.findTabFragment(ResultsNavigationItem.defaultItem().value)?.isAdded == true }

        val tabs = main.binding.navigation.getChildAt(0) as BottomNavigationMenuView
        tabs.getChildAt(ResultsNavigationItem.NEWS_FEED.id).performClick()
        settle { main.findTabFragment(ResultsNavigationItem.NEWS_FEED.value)?.isVisible == true }

        val feed = main.findTabFragment(ResultsNavigationItem.NEWS_FEED.value) as SocialFeedFragment
        settle { feed.viewModel.state.value.let { it is SocialFeedState.Success || it is SocialFeedState.Error } }

        val state = feed.viewModel.state.value
        assertTrue("feed state: $state", state is SocialFeedState.Success)
        // The backend holds no posts of the new user; the feed still shows its own cards (the membership card).
        assertTrue(SocialFeedDataStore.entryFor(FeedItemTypeIdentifier.ACTIVITY).items.isEmpty())
        assertEquals((state as SocialFeedState.Success).itemCount > 0, feed.binding.socialFeedList.isVisible)
        assertEquals(state.itemCount == 0, feed.binding.emptyState.isVisible)
        assertFalse(feed.binding.errorState.isVisible)
        assertFalse(feed.binding.loadingState.isVisible)
    }
}
