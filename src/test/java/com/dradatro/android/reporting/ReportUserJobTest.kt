package com.dradatro.android.reporting

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.dradatro.android.reporting.user.ReportUserAdditionalDetailsActivity
import com.dradatro.android.followers.discovery.data.DataSourceProvider
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.logInReturningUser
import com.dradatro.android.results.nextStarted
import com.dradatro.android.results.rowWithText
import com.dradatro.android.results.settle
import com.dradatro.android.ui.components.button.RtButton
import com.dradatro.android.ui.components.inputfield.RtInputField
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.userprofile.features.socialprofile.view.SocialProfileActivity
import com.facebook.internal.FacebookInitProvider
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import localbackend.ContentStore
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.UUID

/**
 * Job 42, report a user: from the social feed's follow suggestions the user opens another user's social profile,
 * chooses "report" in its menu, picks the reason "other" in the report sheet, which asks for details on the additional
 * details screen; sending them reports the user to the backend (reason, comment, reporter and reported user) and closes
 * the screen with RESULT_OK.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class ReportUserJobTest {

    @After
    fun logOut() = runBlocking { UserServiceLocator.getUserRepo3().clearUserData(forceClear = true) }

    @Test
    fun reportUserWithDetailsFromSocialProfile() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        // The process keeps the last follow suggestions in memory; a new process (a cold start) has none.
        DataSourceProvider.dataSource.clear()
        val me = UserServiceLocator.getUserRepo3().guid.invoke()
        val backend = StartApplication.backend
        val mallory = backend.store.register(
            "mallory-${UUID.randomUUID()}@example.com", "Secret#123",
            JsonObject().apply { addProperty("firstName", "Mallory"); addProperty("lastName", "Spammer") }
        )
        // Mallory follows the user, so the feed suggests her.
        backend.content.socialConnections.add(ContentStore.SocialConnection(mallory.guid, me, "following"))

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val main = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        settle { main.findTabFragment(ResultsNavigationItem.defaultItem().value)?.isAdded == true }
        val tabs = main.binding.navigation.getChildAt(0) as BottomNavigationMenuView
        tabs.getChildAt(ResultsNavigationItem.NEWS_FEED.id).performClick()
        settle { main.findTabFragment(ResultsNavigationItem.NEWS_FEED.value)?.isVisible == true }
        val feed = main.findTabFragment(ResultsNavigationItem.NEWS_FEED.value)!!.requireView()
        settle { rowWithText(feed, "Mallory Spammer") != null }
        rowWithText(feed, "Mallory Spammer")!!.performClick()

        val profile = Robolectric.buildActivity(SocialProfileActivity::class.java, nextStarted(app, SocialProfileActivity::class.java))
            .setup().get()
        // The toolbar is the screen's action bar: its menu offers "report" once the profile has loaded.
        val toolbar = profile.findViewById<Toolbar>(R.id.socialProfileToolbar)
        settle { toolbar.menu.findItem(R.id.menu_profile_report)?.isVisible == true }
        toolbar.menu.performIdentifierAction(R.id.menu_profile_report, 0)

        settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        settle { rowWithText(sheet, app.getString(R.string.report_reason_other)) != null }
        rowWithText(sheet, app.getString(R.string.report_reason_other))!!.performClick()

        val detailsIntent = nextStarted(app, ReportUserAdditionalDetailsActivity::class.java)
        val details = Robolectric.buildActivity(ReportUserAdditionalDetailsActivity::class.java, detailsIntent).setup().get()
        details.findViewById<RtInputField>(R.id.details)!!.editText!!.setText("Posts ads in every comment")
        (details.findViewById<View>(R.id.submit) as RtButton).performClick()

        settle { backend.content.userReports.any { LocalBackend.relatedGuid(it, "target") == mallory.guid } }
        val report = backend.content.userReports.last { LocalBackend.relatedGuid(it, "target") == mallory.guid }
        val attributes = report.getAsJsonObject("attributes")
        assertEquals("other", attributes.get("reporting_reason").asString)
        assertEquals("Posts ads in every comment", attributes.get("comment").asString)
        assertEquals(me, LocalBackend.relatedGuid(report, "owner"))
        settle { details.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(details).resultCode)
    }
}
