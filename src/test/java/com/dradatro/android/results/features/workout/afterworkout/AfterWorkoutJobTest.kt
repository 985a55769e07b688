package com.dradatro.android.results.features.workout.afterworkout

import android.Manifest
import android.app.Activity
import android.app.job.JobScheduler
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.CalendarContract
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.activities.SingleFragmentActivity
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.domain.workout.ExerciseSet
import com.dradatro.android.results.domain.workout.Workout
import com.dradatro.android.results.features.click
import com.dradatro.android.results.features.exercisev2.Category
import com.dradatro.android.results.features.exercisev2.Exercise
import com.dradatro.android.results.features.exercisev2.ExerciseMetric
import com.dradatro.android.results.features.idle
import com.dradatro.android.results.features.idleUntil
import com.dradatro.android.results.features.runBackgroundSync
import com.dradatro.android.results.features.texts
import com.dradatro.android.results.features.workout.data.StandaloneWorkoutDataUseCase
import com.dradatro.android.results.features.workout.data.WorkoutInput
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager
import com.dradatro.android.results.features.workout.db.tables.Photo
import com.dradatro.android.results.features.workout.duringworkout.DuringWorkoutActivity
import com.dradatro.android.results.features.workout.duringworkout.WorkoutRuleSet
import com.dradatro.android.results.features.workout.duringworkout.WorkoutType
import com.dradatro.android.results.features.workout.scheduleworkout.ScheduleWorkoutActivity
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.logInReturningUser
import com.dradatro.android.results.nextStarted
import com.dradatro.android.results.settings.ResultsSettings
import com.dradatro.android.results.sync.BackgroundSyncIntentService
import com.dradatro.android.results.ui.Image
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.webservice.HttpRequestThread
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
 * Job 17, after a workout: the player's finish opens the summary; the user keeps the (very fast) workout, schedules the
 * next one (the calendar app takes the event: no calendar is on the device), goes on to the additional info, adds a
 * photo, picks feeling and location, writes a note and is done: all of it is stored with the session, the main screen
 * opens, and the sync that Done starts uploads the session and its photo to the backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class AfterWorkoutJobTest {

    @After
    fun logOut() {
        runBlocking { UserServiceLocator.getUserRepo3().clearUserData(forceClear = true) }
    }

    @Test
    fun summaryScheduleAndAdditionalInfoAreStoredAndUploaded() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        val summary = Robolectric.buildActivity(SingleFragmentActivity::class.java, finishStandaloneWorkout(app)).setup().get()
        idle()
        val sessions = WorkoutSessionContentProviderManager.getInstance(app)
        val session = sessions.getWorkout(ResultsSettings.getAppSettings().currentWorkoutId.get())

        // Done in about a second: the app asks whether the workout was really done; the user keeps it.
        val tooFast = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(texts(tooFast.window!!.decorView).contains(app.getString(R.string.alert_workout_finished_too_fast_title)))
        tooFast.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        // Schedule the next workout: no calendar on this device, so the calendar app is asked to take the event.
        click(summary.window.decorView, app.getString(R.string.schedule_next_workout_cta))
        val schedule = Robolectric.buildActivity(ScheduleWorkoutActivity::class.java, nextStarted(app, ScheduleWorkoutActivity::class.java)).setup().get()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        idle()
        click(schedule.window.decorView, app.getString(R.string.schedule_next_workout_cta))
        val calendar = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, calendar.action)
        assertEquals(CalendarContract.Events.CONTENT_URI, calendar.data)
        assertEquals(app.getString(R.string.schedule_next_workout_calendar_event_name), calendar.getStringExtra(CalendarContract.Events.TITLE))
        assertTrue(schedule.isFinishing)

        // Additional info: a photo from the picker, feeling, location, a note; then the sticky button.
        click(summary.window.decorView, app.getString(R.string.next))
        val picked = File(app.cacheDir, "after-workout.png")
        picked.outputStream().use {
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(0xff33cc66.toInt()) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        summary.findViewById<View>(R.id.addImageButton)!!.performClick()
        idle()
        val picker = shadowOf(summary).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.action)
        shadowOf(summary).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        idleUntil { sessions.getPhotoOfWorkout(session.sampleId) != null }
        summary.findViewById<View>(R.id.fragment_additional_info_feeling_awesome)!!.performClick()
        summary.findViewById<View>(R.id.fragment_additional_info_location_home)!!.performClick()
        summary.findViewById<EditText>(R.id.note)!!.setText("Felt strong")
        click(summary.window.decorView, app.getString(R.string.next))

        val stored = sessions.getWorkout(session.id)
        assertEquals(1, stored.subjectiveFeeling)
        assertEquals("home", stored.locationContext)
        assertEquals("Felt strong", stored.note)
        val photo = sessions.getPhotoOfWorkout(session.sampleId)
        assertEquals(false, photo.isUploaded)
        assertTrue(File(photo.fileName).length() > 0)
        nextStarted(app, MainActivity::class.java)
        assertTrue(summary.isFinishing)

        // Done starts the sync (SyncUtils.startSync(3): a job of BackgroundSyncIntentService); it uploads the session
        // with its additional info to the backend's sample sync, after which the session waits for no upload.
        val pending = (app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).allPendingJobs
        assertTrue(pending.any { it.service.className == BackgroundSyncIntentService::class.java.name })
        // What BackgroundSyncIntentService.onHandleWork does when the system runs the job, on the job's thread.
        runBackgroundSync(app)
        val uploaded = StartApplication.backend.content.samples.single { it.get("id").asString == session.sampleId }
        assertEquals("run_session", uploaded.get("type").asString)
        assertEquals("Felt strong", uploaded.getAsJsonObject("attributes").get("notes").asString)
        assertTrue(sessions.getWorkoutsToUpload(UserServiceLocator.getUserRepo3().userId()).isEmpty())

        // The sync also queues the photo upload; what PhotoUploadJobIntentService.onHandleWork does when the system runs
        // the job: the photo goes to the backend's assets service, and the photo is stored as online with its asset id.
        val photoJobs = (app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).allPendingJobs
        assertTrue(photoJobs.any { it.service.className == PhotoUploadJobIntentService::class.java.name })
        Robolectric.buildService(PhotoUploadJobIntentService::class.java).create().get().onHandleWork(Intent())
        idleUntil { sessions.getPhotoOfWorkout(session.sampleId).isUploaded }
        val asset = StartApplication.backend.content.assets.single { it.get("sampleId").asString == session.sampleId }
        assertEquals(File(photo.fileName).length(), asset.get("size").asLong)
        assertEquals(asset.get("assetId").asLong, sessions.getPhotoOfWorkout(session.sampleId).photoId)
    }

    /** The other answer to "That was fast!": Discard deletes the session and goes back to the main screen. */
    @Test
    fun discardedFastWorkoutIsDeleted() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        Robolectric.buildActivity(SingleFragmentActivity::class.java, finishStandaloneWorkout(app)).setup()
        idle()
        val sessionId = ResultsSettings.getAppSettings().currentWorkoutId.get()
        assertNotNull(WorkoutSessionContentProviderManager.getInstance(app).getWorkout(sessionId))

        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertNull(WorkoutSessionContentProviderManager.getInstance(app).getWorkout(sessionId))
        nextStarted(app, MainActivity::class.java)
    }

    /** Two offline photos: until both uploads have answered, the photo job starts no second upload of either. */
    @Test
    fun photoJobUploadsEachPhotoOnce() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        val sessions = WorkoutSessionContentProviderManager.getInstance(app)
        listOf("photo-job-a", "photo-job-b").forEachIndexed { i, id ->
            sessions.addPhoto(Photo.Row().apply {
                workoutSampleId = id; fileName = File(app.cacheDir, "$id.png").apply { writeBytes(ByteArray(8)) }.path
                timestamp = 1000L + i; width = 1; height = 1; isUploaded = false; isDownloaded = false
            })
        }
        val service = Robolectric.buildService(PhotoUploadJobIntentService::class.java).create().get()
        synchronized(HttpRequestThread.lock) { // the request thread waits for the lock: both uploads stay queued
            service.onHandleWork(Intent())
            val queued = HttpRequestThread.queue.size
            service.PhotoUploadListener(1000L).onError(-500, null, null) // the first upload answers
            service.onHandleWork(Intent())
            assertEquals(queued, HttpRequestThread.queue.size)
        }
        idleUntil { sessions.allOfflinePhotos.isEmpty() }
        assertEquals(2, StartApplication.backend.content.assets.count { it.get("sampleId").asString.startsWith("photo-job-") })
    }
}

/**
 * Runs a standalone workout (stored as the content sync stores it; by default one round of two exercises, [names] by
 * exercise id) in the player, started as its detail screen starts it, to its finish page; the intent of the screen
 * the player opens then.
 */
internal fun finishStandaloneWorkout(
    app: android.app.Application,
    rounds: List<List<ExerciseSet>> =
        listOf(listOf(ExerciseSet("pushups", ExerciseMetric.REPETITIONS, 10), ExerciseSet("squats", ExerciseMetric.REPETITIONS, 12))),
    names: Map<String, String> = mapOf("pushups" to "Push-ups", "squats" to "Squats")
): Intent {
    names.forEach { (id, name) -> Locator.instance.exerciseLocator.exerciseRepo.saveExercise(exercise(id, name)) }
    Locator.instance.workoutLocator.workoutEntityStoreRepo.saveWorkout(
        Workout(
            "evening", 1L, 0L, 0L, null, "Evening", "A short one", "Short", false, true,
            Duration.ofMinutes(5), Duration.ofMinutes(10), "en", true, Image.UrlImage("https://localhost/w.png"), null,
            rounds, emptyList(), emptyList(), "standalone", emptyList(), 1
        )
    )
    val data = runBlocking { StandaloneWorkoutDataUseCase()("evening", false) }!!
    val intent = DuringWorkoutActivity.createIntent(
        app, arrayListOf(WorkoutInput(data, WorkoutRuleSet.manualSwipe, WorkoutType.Default("standalone"))), "evening"
    )
    val player = Robolectric.buildActivity(DuringWorkoutActivity::class.java, intent).setup().get()
    idle()
    val pager = player.binding.viewPager
    for (page in 1 until pager.adapter!!.count) {
        pager.currentItem = page
        idle()
        // a second of push-ups (the workout clock counts real seconds): a workout of some duration
        if (page == 1) Thread.sleep(1100)
    }
    return nextStarted(app, SingleFragmentActivity::class.java)
}

private fun exercise(id: String, name: String) = Exercise(
    id, name, "en", true, 1, ExerciseMetric.REPETITIONS, Category.BODY_WEIGHT, false, true, emptyList(),
    "https://localhost/$id.png", "https://localhost/$id.mp4", null, null, null, emptyList(), 1L, 0L, 0L, null
)
