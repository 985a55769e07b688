package com.dradatro.android.notificationsettings

import android.content.Intent
import android.net.ConnectivityManager
import android.widget.CompoundButton
import com.dradatro.android.notificationinbox.inbox.NotificationInboxActivity
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.features.click
import com.dradatro.android.results.features.texts
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.logInReturningUser
import com.dradatro.android.results.nextStarted
import com.dradatro.android.results.settle
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.util.connectivity.ConnectivityReceiver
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 37, notification settings: the inbox's settings item opens the notification settings, which load the user's
 * category groups from the backend; a tap on a category shows its channels, and switching one on sends the channel's
 * new state, which the backend stores (the Followers channels start off there).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class NotificationSettingsJobTest {

    @After
    fun logOut() = runBlocking { UserServiceLocator.getUserRepo3().clearUserData(forceClear = true) }

    @Test
    fun switchingCategoryChannelOnIsStored() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        val userId = UserServiceLocator.getUserRepo3().userId().toString().toInt()
        // The app makes its one connectivity monitor from the first application of the process; this test's app is a
        // new one (the monitor's network callback belongs to the ConnectivityManager of an earlier test's app).
        ConnectivityReceiver.Companion::class.java.getDeclaredField("monitor").apply { isAccessible = true }.set(null, null)
        val inbox = Robolectric.buildActivity(NotificationInboxActivity::class.java, Intent(app, NotificationInboxActivity::class.java)).setup().get()

        shadowOf(inbox).clickMenuItem(R.id.menu_item_notification_settings)
        val open = nextStarted(app, NotificationSettingsActivity::class.java)
        val settings = Robolectric.buildActivity(NotificationSettingsActivity::class.java, open).setup().get()
        // A device reports its network to a new network callback at once; Robolectric's does not by itself.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        settle { "Followers" in texts(settings) }
        assertTrue(texts(settings).containsAll(listOf("Training", "Workout reminders", "Community")))

        click(settings.window.decorView, "Followers")
        settle { settings.findViewById<CompoundButton>(R.id.settingsSwitch)?.isShown == true }
        val push = settings.findViewById<CompoundButton>(R.id.settingsSwitch)!!
        assertEquals("Push notifications", push.text.toString())
        assertFalse(push.isChecked)
        push.performClick()

        val stored = StartApplication.backend.notificationSettings
        settle { stored.value(userId, "followers", "push") == "on" }
        assertEquals("off", stored.value(userId, "followers", "email"))
    }
}
