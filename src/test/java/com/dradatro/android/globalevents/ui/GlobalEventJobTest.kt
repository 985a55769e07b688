package com.dradatro.android.globalevents.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import com.dradatro.android.deeplinking.DeepLinkActivity
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.features.composeTexts
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.logInReturningUser
import com.dradatro.android.results.nextStarted
import com.dradatro.android.results.settle
import com.dradatro.android.user2.UserServiceLocator
import java.time.Duration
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
import org.robolectric.shadows.ShadowChoreographer

/**
 * Job 31, global events: an event's link ("events/{id}"), handed to the running main screen, opens RtLatteEventActivity,
 * which loads the event from the events gateway (the backend's open event 4711) and shows the Latte page its
 * "generalTemplate" link names; an event the gateway does not know ends in the screen's "event not found" state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class GlobalEventJobTest {

    @After
    fun logOut() = runBlocking { UserServiceLocator.getUserRepo3().clearUserData(forceClear = true) }

    @Test
    fun eventLinkShowsTheEventsPage() {
        assertTrue(openEventAndSettle("4711") { "Harbour night run: Run the harbour loop with everyone after sunset." in it })
    }

    @Test
    fun unknownEventShowsNotFound() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(openEventAndSettle("4712") { app.getString(R.string.get_event_not_found_error_title) in it })
    }

    private fun openEventAndSettle(eventId: String, shown: (List<String>) -> Boolean): Boolean {
        val app = RuntimeEnvironment.getApplication()
        // A device has an id (the events gateway's requests carry it); Robolectric's settings start without one.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        logInReturningUser(app)
        val mainController = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        settle { mainController.get().findTabFragment(ResultsNavigationItem.defaultItem().value)?.isAdded == true }

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("${app.packageName}://events/$eventId"))
        Robolectric.buildActivity(DeepLinkActivity::class.java, link.setClassName(app, DeepLinkActivity::class.java.name)).setup()
        mainController.newIntent(nextStarted(app, MainActivity::class.java))

        // The page's loading spinner animates without end: vsync only as the test's clock moves.
        ShadowChoreographer.setPaused(true)
        val eventController = Robolectric.buildActivity(RtLatteEventActivity::class.java, nextStarted(app, RtLatteEventActivity::class.java)).setup()
        val event = eventController.get()
        try {
            settle { shown(composeTexts(event)) }
            return shown(composeTexts(event))
        } finally {
            // Close the screen and let its last frames run, so that no frame is left for Compose's process-wide dispatcher.
            eventController.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
    }
}
