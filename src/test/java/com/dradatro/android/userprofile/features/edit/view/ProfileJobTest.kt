package com.dradatro.android.userprofile.features.edit.view

import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.features.main.moretab.MoreTabFragment
import com.dradatro.android.results.logInReturningUser
import com.dradatro.android.results.nextStarted
import com.dradatro.android.results.settle
import com.dradatro.android.results.textsOf
import com.dradatro.android.user2.UserServiceLocator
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
 * Job 28, user profile: with a user logged in, the main screen's More tab shows the user's name and opens the own
 * profile (its "edit profile" entry), which shows the name the user registered with.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class ProfileJobTest {

    @After
    fun logOut() = runBlocking { UserServiceLocator.getUserRepo3().clearUserData(forceClear = true) }

    @Test
    fun moreTabOpensOwnProfileWithName() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val main = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        settle { main.findTabFragment(ResultsNavigationItem.defaultItem().value)?.isAdded == true }

        val tabs = main.binding.navigation.getChildAt(0) as BottomNavigationMenuView
        tabs.getChildAt(ResultsNavigationItem.MORE.id).performClick()
        settle { "Ada Lovelace" in textsOf(main.window.decorView) }

        // The tab's "edit profile" row calls the tab's openProfile(false); its settings rows are not listed yet (notes).
        (main.findTabFragment(ResultsNavigationItem.MORE.value) as MoreTabFragment).openProfile(false)
        val opened = nextStarted(app, UserProfileEditActivity::class.java)
        val profile = Robolectric.buildActivity(UserProfileEditActivity::class.java, opened).setup().get()
        settle { profile.binding.firstNameInput.text.toString().isNotEmpty() }

        assertEquals("Ada", profile.binding.firstNameInput.text.toString())
        assertEquals("Lovelace", profile.binding.lastNameInput.text.toString())
    }
}
