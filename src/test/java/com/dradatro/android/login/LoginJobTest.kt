package com.dradatro.android.login

import android.Manifest
import android.app.Activity
import android.app.job.JobScheduler
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import com.dradatro.android.appstart.action.AppStartActionService
import com.dradatro.android.appstart.config.AppStartConfig
import com.dradatro.android.followers.RtFollowers
import com.dradatro.android.login.facebook.FacebookLoginActivity
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.features.clickCompose
import com.dradatro.android.results.features.composeTexts
import com.dradatro.android.results.features.drawn
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.lite.R
import com.dradatro.android.remote.settings.RtRemoteSettings
import com.dradatro.android.ui.components.inputfield.RtInputField
import com.dradatro.android.ui.picker.dialog.SimpleDatePickerDialog
import com.dradatro.android.user2.UserServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import com.dradatro.android.marketingconsent.v2.MarketingConsentActivityV2
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import com.facebook.internal.FacebookInitProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import localbackend.ContentStore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.UUID

/**
 * Jobs 5 and 7, and job 2's step after the login: from the launcher, a new user registers by email through the login
 * screen's own form (the replacement backend creates the account), and an existing user logs in by email; the app
 * then opens its first activity; the new user's marketing-consent answer reaches the backend. A wrong password shows the
 * app's error and logs nobody in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class LoginJobTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the consent's switch checked as drawn
    fun registersByEmailAndOpensTheFirstActivity() {
        val login = startLoginScreen()
        click(login.findViewById(R.id.startJourneyButton))
        val emailSignUp = waitFor("the email sign-up entry") { login.window.decorView.findViewWithTag<View>("EmailSignUp") }
        click(emailSignUp)
        settle(1500)
        waitFor("the registration form") { login.findViewById<View>(R.id.joinButton) }
        val email = "ada-${UUID.randomUUID()}@example.com"
        type(login, R.id.firstNameInput, "Ada")
        type(login, R.id.lastNameInput, "Lovelace")
        type(login, R.id.emailInput, email)
        type(login, R.id.passwordInput, "Secret#123")
        click(login.findViewById(R.id.femaleChip))
        click(login.findViewById(R.id.birthdateValueChip))
        val datePicker = ShadowDialog.getLatestDialog() as SimpleDatePickerDialog
        datePicker.datePicker.updateDate(1990, 4, 17)
        click(datePicker.getButton(DialogInterface.BUTTON_POSITIVE))
        click(login.findViewById(R.id.joinButton))
        // the country's requirements (terms and privacy notice) are accepted in the sheet the form opens
        val sheet = waitFor("the country requirements") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        // the terms link names the app's language by its code
        val terms = views(sheet.window!!.decorView).filterIsInstance<TextView>().map { it.text.toString() }.single { "/terms?" in it }
        assertTrue(terms, "&app_language=en&" in terms)
        views(sheet.window!!.decorView).filterIsInstance<android.widget.CompoundButton>().filter { !it.isChecked }.forEach { click(it) }
        click(views(sheet.window!!.decorView).first { it is TextView && it.text.toString() == login.getString(R.string.additional_requirements_consent) })

        assertOpensTheFirstActivity(followUntilFirstActivity())
        val userRepo = UserServiceLocator.getUserRepo3()
        assertTrue(userRepo.loggedIn())
        assertEquals(email, userRepo.email())
        assertEquals("Ada", userRepo.firstName())
        // the account on the backend: terms accepted with the sign-up, the newsletter consent given on its screen
        val stored = StartApplication.backend.store.findByEmail(email)
        assertNotNull(stored.tosAcceptedAt)
        // (the app uploads the answer in the background, after the screen has closed)
        assertEquals(true, waitFor("the newsletter answer") { stored.consents["marketing-email-heart"] })
    }

    @Test
    fun existingUserLogsInByEmailAndOpensTheFirstActivity() {
        val email = registeredUser("Secret#123")
        logInByEmail(email, "Secret#123")

        assertOpensTheFirstActivity(waitFor("the first activity") { shadowOf(app).nextStartedActivity })
        val userRepo = UserServiceLocator.getUserRepo3()
        assertTrue(userRepo.loggedIn())
        assertEquals(email, userRepo.email())
    }

    /**
     * Job 2 after the login: the first activity's start queues the app start config's actions (AppStartActionService's
     * job), which run one after another when the system runs it; the follow request count asks the backend, and the
     * user's pending follow request is counted.
     */
    @Test
    fun firstActivityStartRunsTheAppStartActions() {
        val email = registeredUser("Secret#123")
        val backend = StartApplication.backend
        val follower = backend.store.register("linus-${UUID.randomUUID()}@example.com", "Secret#123", null)
        backend.content.socialConnections.add(ContentStore.SocialConnection(follower.guid, backend.store.findByEmail(email).guid, "pending"))
        logInByEmail(email, "Secret#123")
        Robolectric.buildActivity(MainActivity::class.java, waitFor("the first activity") { shadowOf(app).nextStartedActivity }).setup()

        val jobs = app.getSystemService(JobScheduler::class.java).allPendingJobs
        assertTrue(jobs.any { it.service.className == AppStartActionService::class.java.name })
        // what JobIntentService does when the system runs the job
        val service = Robolectric.buildService(AppStartActionService::class.java).create().get()
        AppStartActionService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java).apply { isAccessible = true }.invoke(service, Intent())
        assertEquals(1, waitFor("the follow request count") { runBlocking { RtFollowers.followRequestCountFlow().first() }.count.takeIf { it > 0 } })
    }

    /**
     * Job 2 after a later login: a user logs out and the next one logs in; the first activity's start brings that
     * user's data from the backend again (the users-me request is not held back by its interval here).
     */
    @Test
    fun firstActivityStartUpdatesTheUserAgainAfterTheNextLogin() {
        val interval = RtRemoteSettings.remoteSettings.usersMeRequestGuardInterval
        interval.set(0)
        try {
            logInByEmail(registeredUser("Secret#123"), "Secret#123")
            Robolectric.buildActivity(MainActivity::class.java, waitFor("the first activity") { shadowOf(app).nextStartedActivity }).setup()
            logOut()
            settle()
            generateSequence { shadowOf(app).nextStartedActivity }.count()

            val email = registeredUser("Secret#123")
            logInByEmail(email, "Secret#123")
            val first = waitFor("the first activity") { shadowOf(app).nextStartedActivity }
            // the user's name changes on the backend after the login
            val stored = StartApplication.backend.store.findByEmail(email)
            synchronized(stored) { stored.data.addProperty("firstName", "Grace") }
            Robolectric.buildActivity(MainActivity::class.java, first).setup()
            assertEquals("Grace", waitFor("the name from the backend") { UserServiceLocator.getUserRepo3().firstName().takeIf { it == "Grace" } })
        } finally {
            interval.resetToDefault()
        }
    }

    @Test
    fun wrongPasswordShowsTheLoginErrorAndLogsNobodyIn() {
        val email = registeredUser("Secret#123")
        val login = logInByEmail(email, "Wrong#1234")

        val dialog = waitFor("the error dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        val shown = texts(dialog.window!!.decorView)
        assertTrue(shown.toString(), login.getString(R.string.email_login_error_login_failed_title) in shown)
        assertFalse(UserServiceLocator.getUserRepo3().loggedIn())
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    /** The provider list's Facebook entry starts the Facebook sign-in (the rest is Facebook's own service). */
    @Test
    fun facebookEntryStartsFacebookSignIn() {
        val login = startLoginScreen()
        click(login.findViewById(R.id.startJourneyLoginButton))
        click(waitFor("the Facebook entry") { login.window.decorView.findViewWithTag<View>("Facebook")?.takeIf { it.isShown } })

        val next = waitFor("the Facebook sign-in") { shadowOf(app).nextStartedActivity }
        assertEquals(FacebookLoginActivity::class.java.name, next.component?.className)
    }

    /** The login screen recreated while the Facebook sign-in is open (a configuration change) starts no second one. */
    @Test
    fun recreatedLoginScreenStartsNoSecondFacebookSignIn() {
        val login = startLoginScreen()
        click(login.findViewById(R.id.startJourneyLoginButton))
        click(waitFor("the Facebook entry") { login.window.decorView.findViewWithTag<View>("Facebook")?.takeIf { it.isShown } })
        waitFor("the Facebook sign-in") { shadowOf(app).nextStartedActivity }
        login.recreate()
        settle()
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    /** Back on the provider list returns to the start choice. */
    @Test
    fun backFromTheProviderListShowsTheStartChoice() {
        val login = startLoginScreen()
        click(login.findViewById(R.id.startJourneyLoginButton))
        login.onBackPressed()
        waitFor("the start choice") { login.findViewById<View>(R.id.startJourneyButton).takeIf { it.isShown } }
    }

    @Before
    fun startFacebookSdk() {
        // Android creates the manifest's content providers at the process start; Robolectric leaves them out
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
    }

    @After
    fun logOut() {
        // the backend's users outlive the test; the app's logged-in user must not (StartGatingTest)
        runBlocking { UserServiceLocator.getUserRepo3().clearUserData(forceClear = true) }
    }

    /** Job 2 after the login: the app's start config names the activity that opens, as the root of a new task. */
    private fun assertOpensTheFirstActivity(next: Intent) {
        assertEquals(AppStartConfig.from(app).getFirstActivityClass().name, next.component?.className)
        val newTask = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        assertEquals(newTask, next.flags and newTask)
    }

    /**
     * Follows the screens that the login flow opens (terms of service, marketing consents: each accepted with its
     * primary button) until it opens the app's first activity; returns that intent.
     */
    private fun followUntilFirstActivity(): Intent {
        repeat(5) {
            val next = waitFor("the next screen") { shadowOf(app).nextStartedActivity }
            if (next.component?.className == AppStartConfig.from(app).getFirstActivityClass().name) {
                return next
            }
            @Suppress("UNCHECKED_CAST")
            val screenClass = Class.forName(next.component!!.className) as Class<Activity>
            val screen = Robolectric.buildActivity(screenClass, next).setup().get()
            settle()
            if (screen is MarketingConsentActivityV2) {
                // the newsletter consent is offered switched off; the user switches it on and goes on
                val continueText = screen.getString(R.string.marketing_consent_continue)
                waitFor("the consents") { composeTexts(screen).takeIf { texts -> texts.any { it.equals(continueText, true) } } }
                assertTrue(screen.getString(R.string.marketing_consent_title_email_marketing) in composeTexts(screen))
                composeNodes(screen).single { it.config.contains(SemanticsProperties.ToggleableState) }
                    .config[SemanticsActions.OnClick].action!!.invoke()
                settle()
                // the switched-on switch is drawn beside its title: across its middle it is not all the white surface
                val knob = composeNodes(screen).single { it.config.contains(SemanticsProperties.ToggleableState) }.boundsInWindow
                val pixels = drawn(screen.window.decorView)
                assertTrue((knob.left.toInt() until knob.right.toInt()).any { pixels.getPixel(it, knob.center.y.toInt()) != Color.WHITE })
                clickCompose(screen, continueText)
                // with a consent given, the app asks for the notification permission first; the user allows it
                val request = waitFor("the notification permission request") { shadowOf(screen).lastRequestedPermission }
                shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
                screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
                settle()
            }
        }
        throw AssertionError("the login flow did not open the first activity")
    }

    private fun texts(view: View, found: MutableList<String> = mutableListOf()): List<String> {
        if (!view.isShown) return found
        if (view is TextView && view.text.isNotEmpty()) found += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), found)
        return found
    }

    private fun composeNodes(activity: Activity): List<SemanticsNode> =
        views(activity.window.decorView).filterIsInstance<ViewRootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
}
