package com.dradatro.android.results.activities

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.accountdeletion.AccountDeletionSeeEmailToConfirmFragment
import com.dradatro.android.accountdeletion.ManageAccountActivity
import com.dradatro.android.accountdeletion.fragment.AccountDeleteConfirmationFragment
import com.dradatro.android.accountdeletion.fragment.AccountDeleteDisclaimerFragment
import com.dradatro.android.appstart.StartActivity
import com.dradatro.android.featureflags.DefaultFeatureFlag
import com.dradatro.android.login.LoginActivity
import com.dradatro.android.login.logInByEmail
import com.dradatro.android.login.click
import com.dradatro.android.login.loginScreen
import com.dradatro.android.login.registeredUser
import com.dradatro.android.login.type
import com.dradatro.android.login.waitFor
import com.dradatro.android.privacy.PrivacyWebViewActivity
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.features.featureflags.Features
import com.dradatro.android.results.features.texts
import com.dradatro.android.results.features.main.moretab.sections.items.IconListItem
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.logInReturningUser
import com.dradatro.android.results.nextStarted
import com.dradatro.android.results.rowWithText
import com.dradatro.android.results.settings.ResultsSettings
import com.dradatro.android.results.settle
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.voicefeedback.settings.VoiceFeedbackSettings
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.xwray.groupie.GroupAdapter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Job 41, settings and account: on the main screen's More tab the user switches the warm-up over, opens the privacy
 * settings (the web portal's page of the user's privacy features) and opens the settings, which stay open; there the
 * user opens the profile (showing the user's name) and logs out, which restarts the app on the login screen with no
 * user logged in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class SettingsJobTest {

    @Test
    fun settingsChangeASettingThenLogOutToLogin() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val main = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        settle { main.findTabFragment(ResultsNavigationItem.defaultItem().value)?.isAdded == true }
        (main.binding.navigation.getChildAt(0) as BottomNavigationMenuView).getChildAt(ResultsNavigationItem.MORE.id).performClick()
        val voiceCoach = main.getString(R.string.settings_voice_coach)
        settle { rowWithText(main.window.decorView, voiceCoach) != null }
        assertTrue(rowWithText(main.window.decorView, voiceCoach)!!.findViewById<TextView>(R.id.text).width > 0)

        val warmup = ResultsSettings.getAppSettings().warmupEnabled
        val before = warmup.get()
        rowWithText(main.window.decorView, main.getString(R.string.settings_enable_warm_up_title))!!.performClick()
        assertNotEquals(before, warmup.get())

        // further down, "privacy" opens the user's privacy settings page of the web portal
        val list = main.findViewById<RecyclerView>(R.id.settings_list)
        val adapter = list.adapter as GroupAdapter<*>
        list.scrollToPosition((0 until adapter.itemCount).first { (adapter.getItem(it) as? IconListItem)?.titleRes == R.string.privacy_title })
        settle { rowWithText(list, main.getString(R.string.privacy_title)) != null }
        rowWithText(list, main.getString(R.string.privacy_title))!!.performClick()
        val privacy = Robolectric.buildActivity(PrivacyWebViewActivity::class.java, nextStarted(app, PrivacyWebViewActivity::class.java)).setup().get()
        val page = shadowOf(privacy.findViewById<WebView>(R.id.fragment_web_view_web_view)).lastLoadedUrl
        val filter = "filter[privacy_feature.name]=privacy_profile_data,privacy_sports_data,privacy_photos"
        assertTrue(page, page.endsWith("/users/${UserServiceLocator.getUserRepo3().userId()}/settings/privacy?include=privacy_feature&$filter"))
        list.scrollToPosition(0)
        settle { rowWithText(main.window.decorView, voiceCoach) != null }

        rowWithText(main.window.decorView, voiceCoach)!!.performClick()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, nextStarted(app, SettingsActivity::class.java)).setup().get()
        shadowOf(settings).clickMenuItem(android.R.id.home)
        settle { rowWithText(settings.window.decorView, "Profile") != null }
        assertFalse(settings.isFinishing)

        rowWithText(settings.window.decorView, "Profile")!!.performClick()
        val profile = Robolectric.buildActivity(SingleFragmentActivity::class.java, nextStarted(app, SingleFragmentActivity::class.java)).setup().get()
        assertEquals("Ada", profile.findViewById<EditText>(R.id.other_first_name_edittext).text.toString())
        shadowOf(profile).clickMenuItem(R.id.menu_user_profile_item_logout)

        Robolectric.buildActivity(StartActivity::class.java, nextStarted(app, StartActivity::class.java)).setup()
        nextStarted(app, LoginActivity::class.java)
        assertFalse(UserServiceLocator.getUserRepo3().loggedIn())
    }

    /**
     * The More tab's voice coach row and the voice coach settings that it opens show the coach's state (on by default);
     * the user switches the coach off there, and back on the More tab the row says so.
     */
    @Test
    fun voiceCoachRowAndSwitchShowTheCoachsState() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val mainController = Robolectric.buildActivity(MainActivity::class.java, launch).setup()
        val main = mainController.get()
        settle { main.findTabFragment(ResultsNavigationItem.defaultItem().value)?.isAdded == true }
        (main.binding.navigation.getChildAt(0) as BottomNavigationMenuView).getChildAt(ResultsNavigationItem.MORE.id).performClick()
        val enabled = main.getString(R.string.settings_voice_coach_enabled)
        val disabled = main.getString(R.string.settings_voice_coach_disabled)
        settle { rowWithText(main.window.decorView, enabled) != null }

        rowWithText(main.window.decorView, enabled)!!.performClick()
        mainController.pause()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, nextStarted(app, SettingsActivity::class.java)).setup().get()
        settle { rowWithText(settings.window.decorView, enabled) != null }
        rowWithText(settings.window.decorView, enabled)!!.performClick()
        settle { rowWithText(settings.window.decorView, disabled) != null }
        assertFalse(VoiceFeedbackSettings.get().enabled.get())

        settings.finish()
        mainController.resume()
        settle { rowWithText(main.window.decorView, disabled) != null }
    }

    /**
     * With account deletion switched on (its feature flag overridden as the app's feature settings do), the More tab's
     * "manage account" opens the deletion flow; its pages lead to the confirmation with the user's name and email, whose
     * tap deletes the account on the backend; "done" returns to the More tab, which logs out to the login screen, where
     * another user logs in (after a wrong password, which the screen tells as such).
     */
    @Test
    fun deleteAccountFromMoreTab() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        accountDeletionEnabled.value = true
        val guid = UserServiceLocator.getUserRepo3().guid()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val main = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        settle { main.findTabFragment(ResultsNavigationItem.defaultItem().value)?.isAdded == true }
        (main.binding.navigation.getChildAt(0) as BottomNavigationMenuView).getChildAt(ResultsNavigationItem.MORE.id).performClick()
        val manageAccount = main.getString(R.string.account_deletion_setting_title)
        settle { rowWithText(main.window.decorView, manageAccount) != null }
        rowWithText(main.window.decorView, manageAccount)!!.performClick()

        val opened = nextStarted(app, ManageAccountActivity::class.java)
        val manage = Robolectric.buildActivity(ManageAccountActivity::class.java, opened).setup().get()
        fun page(): Fragment? = manage.supportFragmentManager.fragments.firstOrNull { it.isResumed && it.view?.isShown == true }
        settle { page()?.view?.findViewById<android.view.View>(R.id.ctaDelete) != null }
        page()!!.requireView().findViewById<android.view.View>(R.id.ctaDelete).performClick()
        settle { page() is AccountDeleteDisclaimerFragment }
        page()!!.requireView().findViewById<android.view.View>(R.id.ctaDelete).performClick()
        settle { page() is AccountDeleteConfirmationFragment }
        assertEquals(UserServiceLocator.getUserRepo3().email(), page()!!.requireView().findViewById<TextView>(R.id.email).text.toString())
        page()!!.requireView().findViewById<android.view.View>(R.id.ctaDelete).performClick()

        settle { page() is AccountDeletionSeeEmailToConfirmFragment }
        assertNull(StartApplication.backend.store.find(guid))
        page()!!.requireView().findViewById<android.view.View>(R.id.ctaDone).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(manage).resultCode)
        shadowOf(main).receiveResult(opened, shadowOf(manage).resultCode, shadowOf(manage).resultIntent)
        var login: Intent? = null
        settle { login = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == LoginActivity::class.java.name }; login != null }
        assertFalse(UserServiceLocator.getUserRepo3().loggedIn())

        // another user logs in on that login screen: a wrong password is told as such, the right one gets to the first activity
        val email = registeredUser("Secret#123")
        val screen = logInByEmail(email, "Wrong#1234", loginScreen(login!!))
        val error = waitFor("the error dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertTrue(app.getString(R.string.email_login_error_login_failed_message) in texts(error.window!!.decorView))
        error.dismiss()
        type(screen, R.id.password, "Secret#123")
        click(screen.findViewById(R.id.loginButton))
        assertEquals(MainActivity::class.java.name, waitFor("the first activity") { shadowOf(app).nextStartedActivity }.component?.className)
        assertEquals(email, UserServiceLocator.getUserRepo3().email())
    }

    /** Back on the flow's last page, after the account is deleted, reports the deletion as "done" does. */
    @Test
    fun backAfterDeletionReportsTheAccountDeleted() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        val guid = UserServiceLocator.getUserRepo3().guid()
        val manage = Robolectric.buildActivity(ManageAccountActivity::class.java, Intent(app, ManageAccountActivity::class.java)).setup().get()
        fun page(): Fragment? = manage.supportFragmentManager.fragments.firstOrNull { it.isResumed && it.view?.isShown == true }
        settle { page()?.view?.findViewById<android.view.View>(R.id.ctaDelete) != null }
        page()!!.requireView().findViewById<android.view.View>(R.id.ctaDelete).performClick()
        settle { page() is AccountDeleteDisclaimerFragment }
        page()!!.requireView().findViewById<android.view.View>(R.id.ctaDelete).performClick()
        settle { page() is AccountDeleteConfirmationFragment }
        page()!!.requireView().findViewById<android.view.View>(R.id.ctaDelete).performClick()
        settle { page() is AccountDeletionSeeEmailToConfirmFragment }
        assertNull(StartApplication.backend.store.find(guid))

        manage.onBackPressed()
        settle { manage.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(manage).resultCode)
    }

    @Suppress("UNCHECKED_CAST")
    private val accountDeletionEnabled = (Features.accountDeletionEnabled as DefaultFeatureFlag<Boolean>).overridden!!

    /** The app's settings objects, the flag's override and the user outlive the test in this JVM. */
    @After
    fun tearDown() {
        accountDeletionEnabled.value = null
        ResultsSettings.getAppSettings().warmupEnabled.resetToDefault()
        VoiceFeedbackSettings.get().enabled.resetToDefault()
        runBlocking { UserServiceLocator.getUserRepo3().clearUserData(true) }
    }
}
