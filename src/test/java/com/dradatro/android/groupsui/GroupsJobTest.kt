package com.dradatro.android.groupsui

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.dradatro.android.adidascommunity.list.view.CommunityEventsListActivity
import com.dradatro.android.challenges.features.detail.view.awaitStarted
import com.dradatro.android.deeplinking.DeepLinkActivity
import com.dradatro.android.groupsui.detail.view.GroupDetailsActivity
import com.dradatro.android.groupsui.util.GroupsSingleFragmentActivity
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.features.clickCompose
import com.dradatro.android.results.features.composeTexts
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.features.texts
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.logInReturningUser
import com.dradatro.android.results.nextStarted
import com.dradatro.android.results.settle
import com.dradatro.android.user2.UserServiceLocator
import java.time.Duration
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/**
 * Job 33, groups: a group's link, handed by DeepLinkActivity to the running main screen, opens the groups overview and
 * over it the group's details (the backend's group); its join button makes the user a member (stored by the backend),
 * after which the details tell that the user joined and list the user among the members. A group's events link lists
 * the group's events.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class GroupsJobTest {

    @After
    fun logOut() = runBlocking { UserServiceLocator.getUserRepo3().clearUserData(forceClear = true) }

    /** Opens [path] as a link handed to the running main screen; the group's details that it opens. */
    private fun openGroupLink(app: Application, path: String): ActivityController<GroupDetailsActivity> {
        logInReturningUser(app)
        val mainController = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        settle { mainController.get().findTabFragment(ResultsNavigationItem.defaultItem().value)?.isAdded == true }

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("${app.packageName}://$path"))
        Robolectric.buildActivity(DeepLinkActivity::class.java, link.setClassName(app, DeepLinkActivity::class.java.name)).setup()
        mainController.newIntent(nextStarted(app, MainActivity::class.java))

        // Every groups link opens the groups overview, in the groups' single-fragment host, and then the link's screen.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.associateBy { it.component?.className }
        val overview = Robolectric.buildActivity(GroupsSingleFragmentActivity::class.java, started.getValue(GroupsSingleFragmentActivity::class.java.name))
            .setup().get()
        assertEquals(app.getString(R.string.groups_overview_title), overview.supportActionBar!!.title.toString())

        // The loading spinner animates without end: vsync only as the test's clock moves.
        ShadowChoreographer.setPaused(true)
        return Robolectric.buildActivity(GroupDetailsActivity::class.java, started.getValue(GroupDetailsActivity::class.java.name)).setup()
    }

    @Test
    fun groupLinkShowsGroupAndJoinMakesUserMember() {
        val app = RuntimeEnvironment.getApplication()
        val detailsController = openGroupLink(app, "groups/local-riverside-runners")
        val details = detailsController.get()
        val join = app.getString(R.string.groups_detail_join_button)
        settle { composeTexts(details).any { it.equals(join, true) } }
        assertTrue(composeTexts(details).toString(), "Riverside Runners" in composeTexts(details))

        clickCompose(details, join)
        settle { "Ada Lovelace" in composeTexts(details) }
        assertTrue(app.getString(R.string.groups_detail_joined_indication_text) in composeTexts(details))
        val userId = UserServiceLocator.getUserRepo3().userId()
        assertTrue(StartApplication.backend.groups.members.getValue("local-group-1").containsKey(userId))

        // Let the screen's last frames run, so that no frame is left for Compose's process-wide dispatcher.
        detailsController.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }

    /** A group's events link names the group by its slug alone: over the group's details, its events are listed. */
    @Test
    fun groupEventsLinkListsGroupsEvents() {
        val app = RuntimeEnvironment.getApplication()
        val detailsController = openGroupLink(app, "groups/local-harbour-run-club/events")
        val listIntent = awaitStarted(app, CommunityEventsListActivity::class.java)
        val list = Robolectric.buildActivity(CommunityEventsListActivity::class.java, listIntent).setup().get()
        settle { "Harbour workout" in texts(list) }
        assertTrue(texts(list).toString(), "Lighthouse workout" in texts(list))

        detailsController.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }
}
