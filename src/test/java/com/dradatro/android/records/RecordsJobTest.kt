package com.dradatro.android.records

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.dradatro.android.achievements.feature.badges.compact.AchievementCompactView
import com.dradatro.android.achievements.feature.badges.details.AchievementDetailsActivity
import com.dradatro.android.challenges.features.detail.view.awaitStarted
import com.dradatro.android.deeplinking.DeepLinkActivity
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.features.click
import com.dradatro.android.results.features.runBackgroundSync
import com.dradatro.android.results.features.texts
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.logInReturningUser
import com.dradatro.android.records.features.compactview.view.RecordsView
import com.dradatro.android.records.features.detailview.view.RecordDetailsActivity
import com.dradatro.android.records.features.overview.view.RecordsOverviewActivity
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager
import com.dradatro.android.results.purchase.ui.PremiumPurchaseActivity
import com.dradatro.android.results.settings.ResultsSettings
import com.dradatro.android.results.settle
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.userprofile.features.socialprofile.view.SocialProfileActivity
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.UUID

/**
 * Job 29, records: the link to the user's own profile, opened in the app as the inbox opens its links (open_via=push),
 * opens the social profile over the main screen; its records tab shows the records card, which for a free user (the
 * backend's social profile: not premium) offers premium instead of the records, and the tap on it opens the paywall.
 * The badges card beside it shows its empty state: the user has earned no badges (the backend's achievements).
 * A premium user (the backend's flag, set by the test: nothing is bought here) sees the records of an uploaded workout
 * instead, and "show all" opens the records overview. A user who reached the goal of a joined challenge that has ended
 * sees its badge, and the tap on the badge opens its details.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class RecordsJobTest {

    @After
    fun logOut() = runBlocking { UserServiceLocator.getUserRepo3().clearUserData(forceClear = true) }

    @Test
    fun ownRecordsTabOffersPremium() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        val profile = openRecordsTab(app)

        val title = app.getString(R.string.records_non_premium_empty_state_title)
        settle { title in texts(profile) }
        settle { app.getString(R.string.achievements_badges_empty_state_training_app_description) in texts(profile) }
        assertEquals("the badges' header has no button", View.GONE, find(profile.window.decorView, AchievementCompactView::class.java)!!.findViewById<View>(R.id.cta).visibility)
        click(profile.window.decorView, app.getString(R.string.records_non_premium_empty_state_button))
        awaitStarted(app, PremiumPurchaseActivity::class.java)
    }

    @Test
    fun premiumUserSeesOwnRecords() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        val userRepo = UserServiceLocator.getUserRepo3()
        StartApplication.backend.store.find(userRepo.guid.invoke())!!.premium = true
        try {
            uploadWorkout(app)
            val profile = openRecordsTab(app)
            val records = find(profile.window.decorView, RecordsView::class.java)!!
            settle { records.findViewById<View>(R.id.cta).isShown }
            records.findViewById<View>(R.id.cta).performClick()
            val overview = Robolectric.buildActivity(RecordsOverviewActivity::class.java, awaitStarted(app, RecordsOverviewActivity::class.java))
                .setup().get()
            settle { app.getString(R.string.sporttype_strength_training) in texts(overview) }
            assertTrue(texts(overview).toString(), texts(overview).any { "10:00" in it })
        } finally {
            StartApplication.backend.store.find(userRepo.guid.invoke())!!.premium = false
        }
    }

    @Test
    fun recordCardOpensItsDetails() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        val userRepo = UserServiceLocator.getUserRepo3()
        StartApplication.backend.store.find(userRepo.guid.invoke())!!.premium = true
        try {
            uploadWorkout(app)
            // A tap on the earned record's card of the records tab opens its details.
            val profile = openRecordsTab(app)
            val records = find(profile.window.decorView, RecordsView::class.java)!!
            settle { cardShowing(records, "10:00") != null }
            cardShowing(records, "10:00")!!.performClick()
            val details = Robolectric.buildActivity(RecordDetailsActivity::class.java, awaitStarted(app, RecordDetailsActivity::class.java))
                .setup().get()
            settle { texts(details).any { "10:00" in it } }
            assertTrue(texts(details).toString(), app.getString(R.string.sporttype_strength_training) in texts(details))
        } finally {
            StartApplication.backend.store.find(userRepo.guid.invoke())!!.premium = false
        }
    }

    @Test
    fun endedChallengeReachedShowsBadgeThatOpensItsDetails() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        val userId = UserServiceLocator.getUserRepo3().userId()
        // The user joined "Plank week" (goal: an hour of training; it ended two days ago) and trained an hour five days
        // ago, kept as the sample sync keeps it (the app's upload stamps its end with the present).
        StartApplication.backend.events.members.getValue("local-challenge-3-group")[userId] = UUID.randomUUID().toString()
        val start = System.currentTimeMillis() - 5 * 24 * 3600_000L
        StartApplication.backend.content.samples.add(JsonParser.parseString("""{"id": "${UUID.randomUUID()}", "type": "run_session",
            "attributes": {"sport_type_id": 81, "start_time": $start, "end_time": ${start + 3600_000L}, "start_time_timezone_offset": 0,
              "end_time_timezone_offset": 0, "duration": 3600000, "pause_duration": 0, "updated_at": $start},
            "relationships": {"user": {"data": {"id": "$userId", "type": "user"}}}}""").asJsonObject)

        val profile = openRecordsTab(app)
        settle { "Plank week" in texts(profile) }
        click(profile.window.decorView, "Plank week")
        val details = Robolectric.buildActivity(AchievementDetailsActivity::class.java, awaitStarted(app, AchievementDetailsActivity::class.java))
            .setup().get()
        settle { "Plank week" in texts(details) }
    }

    /** A 10-minute workout as the player stores it, uploaded by the sync. */
    private fun uploadWorkout(app: android.app.Application) {
        val userRepo = UserServiceLocator.getUserRepo3()
        val sessions = WorkoutSessionContentProviderManager.getInstance(app)
        val id = sessions.insertNewWorkout(
            userRepo.userId(), "evening", "standalone", "body_transformation", System.currentTimeMillis() - 3600_000L, "Evening", 0
        )
        ResultsSettings.getAppSettings().currentWorkoutId.set(id)
        sessions.setWorkoutEnd(600_000L, 0L, false)
        runBackgroundSync(app)
    }

    /** The clickable card that shows a text holding [text]. */
    private fun cardShowing(view: View, text: String): View? = when {
        !view.isShown -> null
        view is android.widget.TextView && text in view.text -> generateSequence(view as View) { it.parent as? View }
            .firstOrNull { it.hasOnClickListeners() }
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { cardShowing(view.getChildAt(it), text) }
        else -> null
    }

    private fun openRecordsTab(app: android.app.Application): Activity {
        val guid = UserServiceLocator.getUserRepo3().guid.invoke()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("${app.packageName}://user/$guid?open_via=push")).setClass(app, DeepLinkActivity::class.java)
        Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup()
        Robolectric.buildActivity(MainActivity::class.java, awaitStarted(app, MainActivity::class.java)).setup()
        val profile = Robolectric.buildActivity(SocialProfileActivity::class.java, awaitStarted(app, SocialProfileActivity::class.java))
            .setup().get()
        val tabs = profile.findViewById<TabLayout>(R.id.profileTabLayout)
        val recordsTab = app.getString(R.string.records_all_records_title)
        settle { (0 until tabs.tabCount).any { tabs.getTabAt(it)!!.text == recordsTab } }
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == recordsTab }.select()
        return profile
    }

    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }
}
