package com.dradatro.android.activitydetails

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import com.dradatro.android.activitydetails.modules.summary.WorkoutSummaryToggleGroupieItem
import com.dradatro.android.activitydetails.ui.ActivityDetailsActivity
import com.dradatro.android.activitydetails.ui.workoutdetails.WorkoutRoundsActivity
import com.dradatro.android.challenges.features.detail.view.awaitStarted
import com.dradatro.android.deeplinking.DeepLinkActivity
import com.dradatro.android.imageviewer.view.ImageViewerActivity
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.domain.workout.ExerciseSet
import com.dradatro.android.results.features.click
import com.dradatro.android.results.features.drawnTextSize
import com.dradatro.android.results.features.exercisev2.ExerciseMetric
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.features.runBackgroundSync
import com.dradatro.android.results.features.texts
import com.dradatro.android.results.features.windowTop
import com.dradatro.android.results.features.workout.afterworkout.PhotoUploadJobIntentService
import com.dradatro.android.results.features.workout.afterworkout.finishStandaloneWorkout
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager
import com.dradatro.android.results.features.workout.db.tables.Photo
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.logInReturningUser
import com.dradatro.android.results.nextStarted
import com.dradatro.android.results.settings.ResultsSettings
import com.dradatro.android.results.settle
import com.dradatro.android.sport.activities.features.overview.showall.SportActivitiesShowAllActivity
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.userprofile.features.socialprofile.view.SocialProfileActivity
import com.facebook.internal.FacebookInitProvider
import com.xwray.groupie.GroupAdapter
import java.io.File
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
import org.robolectric.annotation.GraphicsMode

/**
 * Job 18, activity details: a finished workout, uploaded by the sync, is opened by a tapped link to the sport activity:
 * DeepLinkActivity, the main screen's feed tab, GoToActivityDetailsStep; the details screen loads the activity (the
 * backend's sport activity of the uploaded run session) and its owner, and shows them. The own profile lists the
 * activities. A workout done in the player shows its rounds on the workout details screen. Job 44, image viewer: the
 * details' photo of the workout opens in the image viewer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class ActivityDetailsJobTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun sportActivityLinkOpensItsDetails() {
        logInReturningUser(app)
        val userRepo = UserServiceLocator.getUserRepo3()
        // A workout as the player stores it, with a note, uploaded by the sync as Done starts it.
        val sessions = WorkoutSessionContentProviderManager.getInstance(app)
        val id = sessions.insertNewWorkout(
            userRepo.userId(), "evening", "standalone", "body_transformation", System.currentTimeMillis() - 3600_000L, "Evening", 0
        )
        ResultsSettings.getAppSettings().currentWorkoutId.set(id)
        sessions.setWorkoutEnd(600_000L, 0L, false)
        sessions.setWorkoutNote(id, "Felt strong")
        // A photo of the workout, as the additional info stores it.
        val sampleId = sessions.getWorkout(id).sampleId
        val file = File(app.cacheDir, "evening.png")
        file.outputStream().use { Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        sessions.addPhoto(Photo.Row().apply {
            workoutSampleId = sampleId; fileName = file.path; width = 30; height = 40
            timestamp = System.currentTimeMillis(); isUploaded = false; isDownloaded = true
        })
        runBackgroundSync(app) // the sample sync, as Done starts it: uploads the stored workouts
        // The photo upload that the sync queues, as the system runs it: the photo goes to the backend's assets service.
        Robolectric.buildService(PhotoUploadJobIntentService::class.java).create().get().onHandleWork(Intent())
        settle { sessions.getPhotoOfWorkout(sampleId).isUploaded }

        val details = openDetails(sampleId)
        settle { texts(details).contains("Felt strong") }
        // The header names the owner (the backend's social profile), the primary values show the workout's duration.
        val shown = texts(details)
        assertTrue(shown.toString(), shown.containsAll(listOf("Ada Lovelace", "Felt strong", "00:10:00")))
        // The duration is drawn at the value's size.
        val duration = ArrayList<View>().also { details.window.decorView.findViewsWithText(it, "00:10:00", View.FIND_VIEWS_WITH_TEXT) }[0] as TextView
        assertTrue("drawn at ${drawnTextSize(duration)} px", drawnTextSize(duration) > 0)
        // The header reads down: the icon (the owner's name beside it), the workout's title below it, the date below the title.
        val date = details.findViewById<View>(R.id.dateTime)
        val title = (date.parent as View).findViewById<View>(R.id.title)
        val icon = (date.parent as View).findViewById<View>(R.id.icon)
        assertTrue(
            "icon at y ${windowTop(icon)} +${icon.height}, title at ${windowTop(title)} +${title.height}, date at ${windowTop(date)}",
            windowTop(title) >= windowTop(icon) + icon.height && windowTop(date) >= windowTop(title) + title.height
        )

        // Further down, the photos module shows the sample's photos (the photos service's); a tap opens the image viewer,
        // whose close hands the photo last shown back to the details.
        val modules = details.findViewById<RecyclerView>(R.id.list)
        settle {
            modules.scrollToPosition(modules.adapter!!.itemCount - 1)
            details.findViewById<RecyclerView>(R.id.photosList)?.takeIf { it.isShown }?.findViewHolderForAdapterPosition(0) != null
        }
        details.findViewById<RecyclerView>(R.id.photosList).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.image).performClick()
        val open = awaitStarted(app, ImageViewerActivity::class.java)
        val viewer = Robolectric.buildActivity(ImageViewerActivity::class.java, open).setup().get()
        assertEquals(1, viewer.binding.imagePager.adapter!!.itemCount)
        viewer.binding.closeButton.performClick()
        assertEquals(open.getStringExtra("extras_selected_photo_url"), shadowOf(viewer).resultIntent.getStringExtra("extras_last_viewed_photo_url"))
    }

    @Test
    fun profileListsAllSportActivities() {
        logInReturningUser(app)
        val sessions = WorkoutSessionContentProviderManager.getInstance(app)
        val id = sessions.insertNewWorkout(
            UserServiceLocator.getUserRepo3().userId(), "evening", "standalone", "body_transformation", System.currentTimeMillis() - 3600_000L, "Evening", 0
        )
        ResultsSettings.getAppSettings().currentWorkoutId.set(id)
        sessions.setWorkoutEnd(600_000L, 0L, false)
        runBackgroundSync(app)

        // The own profile (a link opened in the app): its activities tab shows the uploaded workout; "show all" lists it.
        val guid = UserServiceLocator.getUserRepo3().guid()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("${app.packageName}://user/$guid?open_via=push")).setClass(app, DeepLinkActivity::class.java)
        Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup()
        Robolectric.buildActivity(MainActivity::class.java, awaitStarted(app, MainActivity::class.java)).setup()
        val profile = Robolectric.buildActivity(SocialProfileActivity::class.java, awaitStarted(app, SocialProfileActivity::class.java)).setup().get()
        settle { profile.findViewById<View>(R.id.sportActivitiesShowAll)?.isShown == true }
        profile.findViewById<View>(R.id.sportActivitiesShowAll).performClick()
        val all = Robolectric.buildActivity(SportActivitiesShowAllActivity::class.java, awaitStarted(app, SportActivitiesShowAllActivity::class.java))
            .setup().get()
        settle { texts(all).any { "10:00" in it } }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured at their drawn width: the summary's title beside its button
    fun workoutDetailsShowTheRoundsDoneInThePlayer() {
        logInReturningUser(app)
        // A standalone workout of two rounds (push-ups and squats, then jumping jacks), done in the player page by page.
        finishStandaloneWorkout(
            app,
            listOf(
                listOf(ExerciseSet("push_ups", ExerciseMetric.REPETITIONS, 10), ExerciseSet("squats", ExerciseMetric.REPETITIONS, 12)),
                listOf(ExerciseSet("jumping_jacks", ExerciseMetric.REPETITIONS, 20))
            ),
            mapOf("push_ups" to "Push-ups", "squats" to "Squats", "jumping_jacks" to "Jumping Jacks")
        )
        val id = ResultsSettings.getAppSettings().currentWorkoutId.get()
        runBackgroundSync(app)

        // The details' workout summary: "show workout details" opens the rounds, a tab for each round.
        val details = openDetails(WorkoutSessionContentProviderManager.getInstance(app).getWorkout(id).sampleId)
        val cta = app.getString(R.string.activity_details_workout_summary_cta_title)
        settle { cta in texts(details) }
        // The summary's title ends before its button
        val summary = details.findViewById<View>(R.id.summaryList).parent as View
        assertTrue(texts(details).toString(), summary.findViewById<View>(R.id.title).right <= summary.findViewById<View>(R.id.cta).left)
        click(details.window.decorView, cta)
        val rounds = Robolectric.buildActivity(WorkoutRoundsActivity::class.java, awaitStarted(app, WorkoutRoundsActivity::class.java))
            .setup().get()
        settle { texts(rounds).contains("10 × Push-ups") }
        assertTrue(texts(rounds).toString(), texts(rounds).containsAll(listOf("10 × Push-ups", "12 × Squats")))
        assertFalse(texts(rounds).toString(), texts(rounds).contains("20 × Jumping Jacks"))
        click(rounds.window.decorView, app.getString(R.string.activity_details_workout_details_round_tab_title, 2))
        settle { texts(rounds).contains("20 × Jumping Jacks") && !texts(rounds).contains("10 × Push-ups") }
    }

    /** A workout of more than six exercises: the summary's toggle row shows the further rows above it, and folds them again. */
    @Test
    fun workoutSummaryToggleShowsAndHidesTheFurtherRows() {
        logInReturningUser(app)
        val ids = (1..8).map { "exercise_$it" }
        finishStandaloneWorkout(app, listOf(ids.map { ExerciseSet(it, ExerciseMetric.REPETITIONS, 10) }), ids.associateWith { "Exercise ${it.last()}" })
        val id = ResultsSettings.getAppSettings().currentWorkoutId.get()
        runBackgroundSync(app)

        val details = openDetails(WorkoutSessionContentProviderManager.getInstance(app).getWorkout(id).sampleId)
        settle { app.getString(R.string.activity_details_workout_summary_cta_title) in texts(details) }
        val list = details.findViewById<RecyclerView>(R.id.summaryList)
        val adapter = list.adapter as GroupAdapter<*>
        fun toggleAt() = (0 until adapter.itemCount).single { adapter.getItem(it) is WorkoutSummaryToggleGroupieItem }
        val folded = adapter.itemCount
        val at = toggleAt()
        settle { list.findViewHolderForAdapterPosition(at) != null }
        list.findViewHolderForAdapterPosition(at)!!.itemView.performClick()
        settle { (adapter.getItem(toggleAt()) as WorkoutSummaryToggleGroupieItem).expanded }
        // The two further rows stand where the toggle stood; the toggle follows them.
        val shown = adapter.itemCount - folded
        assertEquals(2, shown)
        assertEquals(at + shown, toggleAt())
        settle { list.findViewHolderForAdapterPosition(at + shown) != null }
        list.findViewHolderForAdapterPosition(at + shown)!!.itemView.performClick()
        settle { !(adapter.getItem(toggleAt()) as WorkoutSummaryToggleGroupieItem).expanded }
        assertEquals(folded, adapter.itemCount)
        assertEquals(at, toggleAt())
    }

    /** A link to an activity that the backend does not know: the details show the error with its retry button. */
    @Test
    fun unknownActivityShowsTheError() {
        logInReturningUser(app)
        val details = openDetails("unknown-sample")
        settle { details.findViewById<View>(R.id.fullscreenError).isShown }
        val shown = texts(details.findViewById(R.id.fullscreenError))
        val error = listOf(app.getString(R.string.error_generic_title), app.getString(R.string.error_generic_message), app.getString(R.string.retry))
        assertTrue(shown.toString(), shown.containsAll(error))
    }

    /** A tapped link to the activity: the main screen shows the feed tab, which hands the details step on. */
    private fun openDetails(sampleId: String): Activity {
        // Robolectric creates no manifest providers: androidx.startup's InitializationProvider, which runs
        // ActivityDetailsInitializer (it registers the "uad.factory" module factory), is created here as Android would.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        val link = "${app.packageName}://sport-activities/$sampleId?user_id=${UserServiceLocator.getUserRepo3().guid()}"
        Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, DeepLinkActivity::class.java)).setup()
        val main = Robolectric.buildActivity(MainActivity::class.java, nextStarted(app, MainActivity::class.java)).setup().get()
        settle { main.findTabFragment(ResultsNavigationItem.NEWS_FEED.value)?.isResumed == true }
        return Robolectric.buildActivity(ActivityDetailsActivity::class.java, awaitStarted(app, ActivityDetailsActivity::class.java)).setup().get()
    }

    @After
    fun logOut() {
        runBlocking { UserServiceLocator.getUserRepo3().clearUserData(true) }
    }
}
