package com.dradatro.android.notificationinbox

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.dradatro.android.notificationinbox.data.DeleteTagUpdateWorker
import com.dradatro.android.followers.discovery.view.ConnectionDiscoveryActivity
import com.dradatro.android.notificationinbox.inbox.NotificationInboxActivity
import com.dradatro.android.notificationinbox.presentation.welcome.WelcomeActivity
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.logInReturningUser
import com.dradatro.android.results.nextStarted
import com.dradatro.android.results.settle
import com.dradatro.android.user2.UserServiceLocator
import com.facebook.internal.FacebookInitProvider
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Job 35, notification inbox: on the main screen's feed tab the toolbar's bell opens the inbox. The inbox asks its
 * providers for messages: the CRM's (Zenvoto's) inbox, which the start sets up, and the app's welcome message. Leaving
 * the inbox queues the tagging of the messages deleted there (DeleteTagUpdateWorker).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class NotificationInboxJobTest {

    @After
    fun logOut() = runBlocking { UserServiceLocator.getUserRepo3().clearUserData(forceClear = true) }

    @Test
    fun feedBellOpensInbox() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        // The Facebook SDK starts from its content provider (manifest), which Robolectric does not create by itself.
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val main = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        settle { main.findTabFragment(ResultsNavigationItem.defaultItem().value)?.isAdded == true }
        val tabs = main.binding.navigation.getChildAt(0) as BottomNavigationMenuView
        tabs.getChildAt(ResultsNavigationItem.NEWS_FEED.id).performClick()
        settle { main.findViewById<View>(R.id.notificationInboxBellContainer)?.isShown == true }

        main.findViewById<View>(R.id.notificationInboxBellContainer)!!.performClick()

        val open = nextStarted(app, NotificationInboxActivity::class.java)
        assertEquals("bell_icon", open.getStringExtra("source"))
        val inboxController = Robolectric.buildActivity(NotificationInboxActivity::class.java, open).setup()
        val inbox = inboxController.get()
        // The CRM's inbox holds no message (no CRM server is reached): the list shows the inbox's welcome card.
        val list = inbox.findViewById<RecyclerView>(R.id.inboxList)!!
        settle { list.isShown && list.findViewById<View>(R.id.logo) != null }
        assertEquals(inbox.getString(R.string.text_welcome_notification), list.findViewById<TextView>(R.id.title)!!.text.toString())
        assertEquals(inbox.getString(R.string.text_screen_title), inbox.findViewById<TextView>(R.id.centeredTitle)!!.text.toString())
        assertEquals(View.GONE, inbox.findViewById<View>(R.id.errorBinding)!!.visibility)

        // The card opens the welcome screen, whose follow button opens the discovery of people to follow.
        var card = list.findViewById<View>(R.id.logo)
        while (card.parent !== list) card = card.parent as View
        card.performClick()
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, nextStarted(app, WelcomeActivity::class.java)).setup().get()
        settle { welcome.findViewById<View>(R.id.followButton)?.isShown == true }
        welcome.findViewById<View>(R.id.followButton)!!.performClick()
        assertEquals("notification_inbox_welcome_message", nextStarted(app, ConnectionDiscoveryActivity::class.java).getStringExtra("uiSource"))

        // Leaving the inbox queues, with WorkManager, the tagging of the messages deleted there as deleted.
        inboxController.pause().stop()
        val tagging = WorkManager.getInstance(app).getWorkInfosByTag(DeleteTagUpdateWorker::class.java.name).get()
        assertEquals(listOf(WorkInfo.State.ENQUEUED), tagging.map { it.state })
    }
}
