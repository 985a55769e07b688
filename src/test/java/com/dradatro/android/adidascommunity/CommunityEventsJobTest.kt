package com.dradatro.android.adidascommunity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dradatro.android.adidascommunity.detail.view.CommunityEventDetailsActivity
import com.dradatro.android.adidascommunity.list.view.CommunityEventsListActivity
import com.dradatro.android.challenges.features.detail.view.awaitStarted
import com.dradatro.android.deeplinking.DeepLinkActivity
import com.dradatro.android.groupsui.detail.view.GroupDetailsActivity
import com.dradatro.android.groupsui.tos.ToSActivity
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.features.clickCompose
import com.dradatro.android.results.features.composeTexts
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.features.texts
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.logInReturningUser
import com.dradatro.android.results.nextStarted
import com.dradatro.android.results.rowWithText
import com.dradatro.android.results.settle
import com.dradatro.android.themes.ThemeUtil
import com.dradatro.android.user2.UserServiceLocator
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/**
 * Job 33, the running community's events: a community's link opens its details, whose "events" entry lists the
 * community's events (the backend's); an event's details offer to join it, which first asks for the community's terms
 * (ToSActivity), then makes the user a member of the community and a participant of the event; a pull to refresh
 * loads the event again and its spinner stops. Back on the community's details, the user is a member (its statistics
 * and leaderboard show, the join button is gone).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class CommunityEventsJobTest {

    @After
    fun logOut() = runBlocking { UserServiceLocator.getUserRepo3().clearUserData(forceClear = true) }

    @Test
    fun communityEventJoinedAfterTerms() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        val mainController = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        settle { mainController.get().findTabFragment(ResultsNavigationItem.defaultItem().value)?.isAdded == true }

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("${app.packageName}://groups/local-harbour-run-club"))
        Robolectric.buildActivity(DeepLinkActivity::class.java, link.setClassName(app, DeepLinkActivity::class.java.name)).setup()
        mainController.newIntent(nextStarted(app, MainActivity::class.java))

        // The group screen's spinners animate without end: vsync only as the test's clock moves.
        ShadowChoreographer.setPaused(true)
        val groupController = Robolectric.buildActivity(GroupDetailsActivity::class.java, nextStarted(app, GroupDetailsActivity::class.java)).setup()
        val group = groupController.get()
        val showEvents = app.getString(R.string.groups_detail_show_events)
        settle { showEvents in composeTexts(group) }
        assertTrue(composeTexts(group).toString(), "Harbour Run Club" in composeTexts(group))

        clickCompose(group, showEvents)
        val listIntent = awaitStarted(app, CommunityEventsListActivity::class.java)
        val list = Robolectric.buildActivity(CommunityEventsListActivity::class.java, listIntent).setup().get()
        settle { "Harbour workout" in texts(list) }
        assertTrue(texts(list).toString(), "Lighthouse workout" in texts(list))

        rowWithText(list.window.decorView, "Harbour workout")!!.performClick()
        val detailController = Robolectric.buildActivity(
            CommunityEventDetailsActivity::class.java, awaitStarted(app, CommunityEventDetailsActivity::class.java)
        ).setup()
        val detail = detailController.get()
        // Loaded: the spinner is gone again and the joined label is tinted as "not joined".
        val spinner = detail.findViewById<View>(R.id.loadingSpinner)
        val joinedLabel = detail.findViewById<TextView>(R.id.tvEventsJoinedLabel)
        val notJoined = ThemeUtil.getColorFromAttribute(android.R.attr.textColorTertiary, detail)
        var loading = spinner.visibility == View.VISIBLE
        settle {
            loading = loading || spinner.visibility == View.VISIBLE
            (loading || joinedLabel.currentTextColor == notJoined) && spinner.visibility == View.GONE
        }
        val join = detail.findViewById<View>(R.id.btnJoinCta)
        assertTrue(join.isEnabled)

        // Not a member of the community yet: joining asks for the community's terms first.
        join.performClick()
        val tosIntent = awaitStarted(app, ToSActivity::class.java)
        val tos = Robolectric.buildActivity(ToSActivity::class.java, tosIntent).setup().get()
        tos.findViewById<CheckBox>(R.id.checkTos).isChecked = true
        tos.findViewById<View>(R.id.btnAccept).performClick()
        assertTrue(tos.isFinishing)
        shadowOf(detail).receiveResult(tosIntent, shadowOf(tos).resultCode, shadowOf(tos).resultIntent)

        val userId = UserServiceLocator.getUserRepo3().userId()
        val members = StartApplication.backend.groups.members
        settle { members.getValue("local-event-1-participants").containsKey(userId) && !join.isEnabled }
        assertTrue(members.getValue("local-group-2").containsKey(userId))

        // Pulled to refresh (the spinner shows and the layout calls its listener), the event loads again and the
        // spinner stops.
        val refresh = detail.findViewById<SwipeRefreshLayout>(R.id.srl)
        refresh.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        settle { !refresh.isRefreshing }

        // Back from the events to the community's details, which load the group again.
        detailController.pause().stop().destroy()
        shadowOf(group).receiveResult(listIntent, Activity.RESULT_CANCELED, null)
        val leaderboard = app.getString(R.string.groups_detail_leaderboard_button)
        settle { leaderboard in composeTexts(group) }
        assertFalse(composeTexts(group).any { it.equals(app.getString(R.string.groups_detail_join_button), true) })

        // Let the screen's last frames run, so that no frame is left for Compose's process-wide dispatcher.
        groupController.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }
}
