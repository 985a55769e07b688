package com.dradatro.android.userprofile.features.edit.view

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dradatro.android.challenges.features.detail.view.awaitStarted
import com.dradatro.android.deeplinking.DeepLinkActivity
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.features.drawnTextSize
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.features.runBackgroundSync
import com.dradatro.android.results.features.texts
import com.dradatro.android.results.features.windowTop
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager
import com.dradatro.android.results.features.main.moretab.MoreTabFragment
import com.dradatro.android.results.logInReturningUser
import com.dradatro.android.results.nextStarted
import com.dradatro.android.results.settle
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.settings.ResultsSettings
import com.dradatro.android.results.textsOf
import com.dradatro.android.ui.interactiveimageview.InteractiveImageViewActivity
import com.dradatro.android.ui.picker.dialog.SimpleDatePickerDialog
import com.dradatro.android.userprofile.features.privacy.ui.UserProfilePrivacySelectionActivity
import com.dradatro.android.userprofile.features.socialprofile.view.SocialProfileActivity
import com.dradatro.android.user2.UserServiceLocator
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import localbackend.LocalBackend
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
import org.robolectric.shadows.ShadowDialog
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.Calendar
import java.util.UUID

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
        val profile = openEditProfile(app)

        assertEquals("Ada", profile.binding.firstNameInput.text.toString())
        assertEquals("Lovelace", profile.binding.lastNameInput.text.toString())
    }

    /**
     * Saving a birthday under the country's minimum age (16) is refused with a message; the screen stays editable, so
     * the user picks the right birthday, and saving again stores it and closes the screen.
     */
    @Test
    fun tooYoungBirthdayRefusedThenCorrected() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        val profile = openEditProfile(app)

        pickBirthday(profile, Calendar.getInstance().get(Calendar.YEAR) - 10, 5, 15)
        profile.onBackPressed()
        val refused = app.getString(R.string.profile_birthdate_validation, 16)
        settle { ShadowDialog.getLatestDialog()?.let { it.isShowing && refused in textsOf(it.window!!.decorView) } == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("the save's progress is hidden again", View.GONE, profile.binding.editProfileProgress.visibility)

        pickBirthday(profile, 1985, 2, 2)
        profile.onBackPressed()
        settle { profile.isFinishing }
        val stored = StartApplication.backend.store.find(UserServiceLocator.getUserRepo3().guid.invoke())!!
        val birthday = Calendar.getInstance().apply { timeInMillis = synchronized(stored) { stored.data.get("birthday").asLong } }
        assertEquals(1985, birthday.get(Calendar.YEAR))
    }

    /**
     * The own social profile (its link opened in the app) shows the user's avatar, which a tap opens full screen; the
     * profile offers the privacy setting; its card opens the privacy selection, where choosing "private" stores it on
     * the backend and is the screen's result.
     */
    @Test
    fun ownProfileMadePrivate() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        val guid = UserServiceLocator.getUserRepo3().guid.invoke()
        StartApplication.backend.store.find(guid)!!.data.addProperty("avatarUrl", StartApplication.backend.hubsUrl() + "/content/images/avatar.png")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("${app.packageName}://user/$guid?open_via=push")).setClass(app, DeepLinkActivity::class.java)
        Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup()
        Robolectric.buildActivity(MainActivity::class.java, awaitStarted(app, MainActivity::class.java)).setup()
        val profile = Robolectric.buildActivity(SocialProfileActivity::class.java, awaitStarted(app, SocialProfileActivity::class.java))
            .setup().get()
        settle { profile.findViewById<View>(R.id.avatar)?.hasOnClickListeners() == true }
        profile.findViewById<View>(R.id.avatar).performClick()
        val avatar = Robolectric.buildActivity(InteractiveImageViewActivity::class.java, awaitStarted(app, InteractiveImageViewActivity::class.java))
            .setup().get()
        assertEquals("Ada", avatar.title.toString())
        settle { profile.findViewById<View>(R.id.profilePrivacySettingCard)?.hasOnClickListeners() == true }
        profile.findViewById<View>(R.id.profilePrivacySettingCard).performClick()

        val opened = awaitStarted(app, UserProfilePrivacySelectionActivity::class.java)
        val privacy = Robolectric.buildActivity(UserProfilePrivacySelectionActivity::class.java, opened).setup().get()
        settle { privacy.findViewById<View>(R.id.profilePrivacyContentLayout).isShown }
        privacy.findViewById<View>(R.id.profilePrivacySettingOptionPrivate).performClick()
        settle { LocalBackend.ACCOUNT.privacy(guid).access == "private" }
        settle { shadowOf(privacy).resultIntent?.getBooleanExtra(UserProfilePrivacySelectionActivity.RESULT_EXTRA_PRIVACY_IS_PUBLIC, true) == false }
        val chosen = privacy.findViewById<View>(R.id.profilePrivacySettingOptionPrivate)
        settle { chosen.findViewById<android.widget.CompoundButton>(R.id.profilePrivacyOptionRadioButton).isChecked }
    }

    /** Two workouts done and uploaded by the sync: the own profile's statistics tab counts them, drawn at the value's size. */
    @Test
    fun ownProfileStatisticsCountTheWorkouts() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        val sessions = WorkoutSessionContentProviderManager.getInstance(app)
        repeat(2) {
            val id = sessions.insertNewWorkout(
                UserServiceLocator.getUserRepo3().userId(), "evening", "standalone", "body_transformation",
                System.currentTimeMillis() - (2 - it) * 3600_000L, "Evening", 0
            )
            ResultsSettings.getAppSettings().currentWorkoutId.set(id)
            sessions.setWorkoutEnd(600_000L, 0L, false)
        }
        runBackgroundSync(app)

        val profile = openStatistics(app, UserServiceLocator.getUserRepo3().guid.invoke())
        val count = app.resources.getQuantityString(R.plurals.social_profile_statistics_activities, 2, 2)
        settle { count in texts(profile) }
        // The count is drawn at the value's size.
        val value = profile.findViewById<View>(R.id.activitiesValue).findViewById<TextView>(R.id.originalValue)
        assertTrue("'${value.text}' drawn at ${drawnTextSize(value)} px", value.text.toString() == "2" && drawnTextSize(value) > 0)
        // The count's label is drawn below the count.
        val label = profile.findViewById<View>(R.id.activitiesValue).findViewById<TextView>(R.id.label)
        val valueBottom = windowTop(value) + value.height
        val labelTop = windowTop(label)
        assertTrue("'${label.text}' at y $labelTop, the count ends at y $valueBottom", labelTop >= valueBottom)
        assertEquals("the statistics' header has no button", View.GONE, profile.findViewById<View>(R.id.statisticsContainer).findViewById<View>(R.id.cta).visibility)
    }

    /** Another user's statistics (Clara trained an hour today) compare hers with the user's own: the own row names the user. */
    @Test
    fun otherProfileStatisticsCompareWithOwn() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        val clara = StartApplication.backend.store.register("clara-${UUID.randomUUID()}@example.com", "Secret#123",
            JsonObject().apply { addProperty("firstName", "Clara"); addProperty("lastName", "Wieck") })
        val start = System.currentTimeMillis() - 2 * 3600_000L
        StartApplication.backend.content.samples.add(JsonParser.parseString("""{"id": "${UUID.randomUUID()}", "type": "run_session",
            "attributes": {"sport_type_id": 81, "start_time": $start, "end_time": ${start + 3600_000L}, "start_time_timezone_offset": 0,
              "end_time_timezone_offset": 0, "duration": 3600000, "pause_duration": 0, "updated_at": $start},
            "relationships": {"user": {"data": {"id": "${clara.id}", "type": "user"}}}}""").asJsonObject)

        val profile = openStatistics(app, clara.guid)
        val ownName = profile.findViewById<TextView>(R.id.comparisonOwnName)
        settle { ownName.isShown }
        assertEquals(app.getString(R.string.social_profile_statistics_me), ownName.text.toString())
    }

    /** A user without workouts: the own statistics tab says there are none yet, and offers no button. */
    @Test
    fun ownProfileWithoutWorkoutsHasNoStatistics() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        val profile = openStatistics(app, UserServiceLocator.getUserRepo3().guid.invoke())
        settle { app.getString(R.string.social_profile_statistics_no_statistics_for_you_yet_message) in texts(profile) }
        assertEquals(View.GONE, profile.findViewById<View>(R.id.statisticsError).findViewById<View>(R.id.cta_button).visibility)
    }

    /** A profile link of a user the backend does not know shows the error below the toolbar. */
    @Test
    fun unknownUserLinkShowsErrorBelowToolbar() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        val profile = openProfile(app, UUID.randomUUID().toString())
        val title = profile.findViewById<View>(R.id.emptyState).findViewById<TextView>(R.id.title)
        settle { title.isShown }
        val toolbar = profile.findViewById<View>(R.id.socialProfileToolbar)
        assertTrue("'${title.text}' at y ${windowTop(title)}", windowTop(title) >= windowTop(toolbar) + toolbar.height)
    }

    /** The own profile's edit screen, opened from the main screen's More tab, with the user's data shown. */
    private fun openEditProfile(app: android.app.Application): UserProfileEditActivity {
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
        return profile
    }

    /** Picks the birthday [year]-[month]-[day] (month from 0) in the edit screen's date picker; the screen shows it. */
    private fun pickBirthday(profile: UserProfileEditActivity, year: Int, month: Int, day: Int) {
        profile.binding.birthdatePicker.performClick()
        settle { (ShadowDialog.getLatestDialog() as? SimpleDatePickerDialog)?.isShowing == true }
        val picker = ShadowDialog.getLatestDialog() as SimpleDatePickerDialog
        picker.datePicker.updateDate(year, month, day)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle { "$year" in profile.binding.birthdateValue.text }
    }

    /** The profile of [guid], opened by its link. */
    private fun openProfile(app: android.app.Application, guid: String): SocialProfileActivity {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("${app.packageName}://user/$guid?open_via=push")).setClass(app, DeepLinkActivity::class.java)
        Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup()
        Robolectric.buildActivity(MainActivity::class.java, awaitStarted(app, MainActivity::class.java)).setup()
        return Robolectric.buildActivity(SocialProfileActivity::class.java, awaitStarted(app, SocialProfileActivity::class.java)).setup().get()
    }

    /** The profile of [guid] with its statistics tab selected. */
    private fun openStatistics(app: android.app.Application, guid: String): SocialProfileActivity {
        val profile = openProfile(app, guid)
        val tabs = profile.findViewById<TabLayout>(R.id.profileTabLayout)
        val statistics = app.getString(R.string.social_profile_statistics_sport_statistics)
        settle { (0 until tabs.tabCount).any { tabs.getTabAt(it)!!.text == statistics } }
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == statistics }.select()
        return profile
    }
}
