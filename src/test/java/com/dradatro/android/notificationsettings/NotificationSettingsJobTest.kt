package com.dradatro.android.notificationsettings

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.CompoundButton
import com.dradatro.android.challenges.features.detail.view.awaitStarted
import com.dradatro.android.crm.activity.NotificationDialogPermissionActivity
import com.dradatro.android.deeplinking.DeepLinkActivity
import com.dradatro.android.notificationinbox.inbox.NotificationInboxActivity
import com.dradatro.android.permissions.utils.PermissionsUtils
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.features.click
import com.dradatro.android.results.features.idle
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.features.texts
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.logInReturningUser
import com.dradatro.android.results.nextStarted
import com.dradatro.android.results.settle
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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

    /**
     * A notification-settings link (settings/notifications/{category}) opens that category once the categories have
     * loaded: its title and its channels' switches, in their stored states; Back shows the category list.
     */
    @Test
    fun settingsLinkOpensItsCategory() {
        val settings = openSettingsLink("workout_reminders")

        // Push shows its stored state, on; e-mail shows off while the user's e-mail address is unconfirmed.
        settle { settings.findViewById<CompoundButton>(R.id.settingsSwitch)?.let { it.isShown && it.isChecked } == true }
        assertEquals("Push notifications", settings.findViewById<CompoundButton>(R.id.settingsSwitch)!!.text.toString())
        assertTrue("Workout reminders" in texts(settings))

        settings.onBackPressed()
        idle()
        assertTrue(texts(settings).containsAll(listOf("Training", "Followers", "Community")))
    }

    /** A link to a category that the settings don't have opens an empty category, without the warning banner. */
    @Test
    fun settingsLinkToUnknownCategoryShowsNoWarning() {
        val settings = openSettingsLink("no_such_category")
        idle()
        assertFalse(settings.findViewById<View>(R.id.warningsContainer).isShown)
    }

    /** Opens the notification-settings link of [category] from the start, with the network available. */
    private fun openSettingsLink(category: String): NotificationSettingsActivity {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        ConnectivityReceiver.Companion::class.java.getDeclaredField("monitor").apply { isAccessible = true }.set(null, null)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("${app.packageName}://settings/notifications/$category"))
            .addCategory(Intent.CATEGORY_BROWSABLE).setClassName(app, DeepLinkActivity::class.java.name)
        Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup()
        Robolectric.buildActivity(MainActivity::class.java, nextStarted(app, MainActivity::class.java)).setup()
        // MainActivity hands the link on once its navigation has loaded, off the main thread
        val settings = Robolectric.buildActivity(NotificationSettingsActivity::class.java, awaitStarted(app, NotificationSettingsActivity::class.java))
            .setup().get()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        return settings
    }

    /**
     * The notification permission: the CRM's "request-push-permission" link opens NotificationDialogPermissionActivity
     * with the link's context, which asks Android for POST_NOTIFICATIONS; once the prompt has been shown, the next link
     * opens the system's notification settings of the app instead of asking again.
     */
    @Test
    fun pushPermissionLinkPromptsOnceThenOpensSystemSettings() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        // the device's Settings app takes the app's notification settings screen
        val settingsApp = ComponentName("com.android.settings", "com.android.settings.Settings")
        shadowOf(app.packageManager).addActivityIfNotPresent(settingsApp)
        shadowOf(app.packageManager).addIntentFilterForActivity(settingsApp,
            IntentFilter(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        val mainController = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        settle { mainController.get().findTabFragment(ResultsNavigationItem.defaultItem().value)?.isAdded == true }
        fun openLink(): NotificationDialogPermissionActivity {
            val link = Intent(Intent.ACTION_VIEW, Uri.parse("${app.packageName}://request-push-permission?context=inbox"))
                .addCategory(Intent.CATEGORY_BROWSABLE).setClassName(app, DeepLinkActivity::class.java.name)
            Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup()
            mainController.newIntent(nextStarted(app, MainActivity::class.java))
            val open = nextStarted(app, NotificationDialogPermissionActivity::class.java)
            assertEquals("inbox", open.getStringExtra("deep_link_source"))
            return Robolectric.buildActivity(NotificationDialogPermissionActivity::class.java, open).setup().get()
        }

        val first = openLink()
        settle { shadowOf(first).lastRequestedPermission != null }
        val request = shadowOf(first).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions)
        first.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        settle { PermissionsUtils.isExplained(app, Manifest.permission.POST_NOTIFICATIONS) }

        val second = openLink()
        var opened: Intent? = null
        settle {
            opened = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Settings.ACTION_APP_NOTIFICATION_SETTINGS }
            opened != null
        }
        assertEquals(app.packageName, opened!!.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        assertNull(shadowOf(second).lastRequestedPermission)
    }
}
