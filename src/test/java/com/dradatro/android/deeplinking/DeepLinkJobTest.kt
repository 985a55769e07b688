package com.dradatro.android.deeplinking

import android.content.Intent
import android.net.Uri
import com.dradatro.android.challenges.features.detail.view.awaitStarted
import com.dradatro.android.common.settings.Settings
import com.dradatro.android.creatorsclub.ui.membershiplite.view.MembershipLiteActivity
import com.dradatro.android.deeplinking.engine.AppNavigationProvider
import com.dradatro.android.login.LoginActivity
import com.dradatro.android.login.logInByEmail
import com.dradatro.android.login.loginScreen
import com.dradatro.android.login.registeredUser
import com.dradatro.android.login.waitFor
import com.dradatro.android.login.model.UserInteractor
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.features.main.moretab.MoreTabFragment
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.logInReturningUser
import com.dradatro.android.results.nextStarted
import com.dradatro.android.results.returningOnThisDevice
import com.dradatro.android.results.settle
import com.dradatro.android.user2.UserServiceLocator
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.dradatro.android.userprofile.features.socialprofile.view.SocialProfileActivity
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
import org.robolectric.annotation.Config

/**
 * Job 4, deep links: a tapped link of the app's scheme reaches DeepLinkActivity (the manifest's VIEW filter), which
 * hands its route to the main screen; there the route's steps run: the settings link shows the More tab, the profile
 * link the More tab and then the profile. A link opened without a user opens after the login.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class DeepLinkJobTest {

    @Test
    fun settingsLinkOpensMoreTabOfMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val mainController = Robolectric.buildActivity(MainActivity::class.java, launcher).setup()
        val main = mainController.get()
        settle { main.findTabFragment(ResultsNavigationItem.defaultItem().value)?.isAdded == true }

        val view = Intent(Intent.ACTION_VIEW, Uri.parse("${app.packageName}://settings"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .setPackage(app.packageName)
        val handler = app.packageManager.resolveActivity(view, 0)!!.activityInfo
        assertEquals(DeepLinkActivity::class.java.name, handler.name)
        val deepLink = Robolectric.buildActivity(DeepLinkActivity::class.java, view.setClassName(app, handler.name)).setup().get()
        assertTrue(deepLink.isFinishing)
        val launch = nextStarted(app, MainActivity::class.java)

        // The running main screen gets the launch intent (CLEAR_TOP | SINGLE_TOP) as a new intent.
        mainController.newIntent(launch)
        settle { main.findTabFragment(ResultsNavigationItem.MORE.value)?.isVisible == true }
        assertEquals(ResultsNavigationItem.MORE, main.currentTab)
        assertTrue(main.findTabFragment(ResultsNavigationItem.MORE.value) is MoreTabFragment)
    }

    /**
     * On a cold start the link's main screen runs the route once its navigation has loaded: the profile link's first
     * step shows the More tab, whose fragment hands the next step on, which opens the profile.
     */
    @Test
    fun profileLinkOnAColdStartOpensProfileOverMoreTab() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        val guid = UserServiceLocator.getUserRepo3().guid.invoke()
        val view = Intent(Intent.ACTION_VIEW, Uri.parse("${app.packageName}://user/$guid")).setClass(app, DeepLinkActivity::class.java)
        Robolectric.buildActivity(DeepLinkActivity::class.java, view).setup()

        val main = Robolectric.buildActivity(MainActivity::class.java, nextStarted(app, MainActivity::class.java)).setup().get()
        settle { main.findTabFragment(ResultsNavigationItem.MORE.value)?.isVisible == true }
        assertEquals(ResultsNavigationItem.MORE, main.currentTab)
        awaitStarted(app, SocialProfileActivity::class.java)
    }

    /**
     * A link opened without a user is kept while the user logs in on the login screen that it opened; once the login has
     * opened the first activity the link is handed on: the profile link opens the user's profile over the More tab.
     */
    @Test
    fun linkOpenedLoggedOutOpensAfterTheLogin() {
        val app = RuntimeEnvironment.getApplication()
        val email = registeredUser("Secret#123")
        val user = StartApplication.backend.store.findByEmail(email)
        returningOnThisDevice(app, user.id.toLong())
        val guid = user.guid
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("${app.packageName}://user/$guid")).setClass(app, DeepLinkActivity::class.java)
        Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup()
        logInByEmail(email, "Secret#123", loginScreen(shadowOf(app).nextStartedActivity))

        // the login opens the first activity, and the link over it (the shadow hands the last started one out first)
        val handedOn = waitFor("the link") { shadowOf(app).nextStartedActivity }
        assertEquals(DeepLinkActivity::class.java.name, handedOn.component?.className)
        val mainController = Robolectric.buildActivity(MainActivity::class.java, nextStarted(app, MainActivity::class.java)).setup()
        Robolectric.buildActivity(DeepLinkActivity::class.java, handedOn).setup()
        mainController.newIntent(nextStarted(app, MainActivity::class.java))
        awaitStarted(app, SocialProfileActivity::class.java)
        assertEquals(null, Settings.getCommonSettings().pendingDeepLink.get())
    }

    /**
     * A link opened in the app that walks to its screen (RtDeepLinking, as server-given links with open_via=walk are
     * opened) while its tab already shows: the tab stays, and the link's next step runs: the club link on the More tab
     * opens the club's page.
     */
    @Test
    fun inAppLinkOfTheShownTabRunsItsNextStep() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        val main = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        settle { main.findTabFragment(ResultsNavigationItem.defaultItem().value)?.isAdded == true }
        (main.binding.navigation.getChildAt(0) as BottomNavigationMenuView).getChildAt(ResultsNavigationItem.MORE.id).performClick()
        settle { main.findTabFragment(ResultsNavigationItem.MORE.value)?.isResumed == true }

        RtDeepLinking.openLinkWithPush(main, "${app.packageName}://creators-club?open_via=walk")
        awaitStarted(app, MembershipLiteActivity::class.java)
        assertEquals(ResultsNavigationItem.MORE, main.currentTab)
    }

    /** Without a user no route runs: the link is kept (pendingDeepLink) and the login screen opens instead. */
    @Test
    fun linkWithoutUserIsKeptAndLoginOpens() {
        val app = RuntimeEnvironment.getApplication()
        val userRepo = UserServiceLocator.getUserRepo3()
        if (userRepo.loggedIn()) UserInteractor(userRepo).logoutLocalUserOnly(true)
        AppNavigationProvider.getInstance().navigationSteps.clear()
        val link = "${app.packageName}://settings"

        val deepLink = Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()

        assertTrue(deepLink.isFinishing)
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals(link, Settings.getCommonSettings().pendingDeepLink.get())
        assertTrue(AppNavigationProvider.getInstance().navigationSteps.isEmpty())
    }

    /** The app's user and settings outlive the test in this JVM. */
    @After
    fun logOut() {
        runBlocking { UserServiceLocator.getUserRepo3().clearUserData(true) }
        Settings.getCommonSettings().pendingDeepLink.resetToDefault()
    }
}
