package com.dradatro.android.results.features.soldavik

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.activities.SingleFragmentActivity
import com.dradatro.android.results.domain.workout.SoldaVik
import com.dradatro.android.results.features.click
import com.dradatro.android.results.features.idle
import com.dradatro.android.results.features.idleUntil
import com.dradatro.android.results.features.standaloneworkouts.data.SoldaVikData
import com.dradatro.android.results.features.videoplayer.RtVideoPlayerViewModel
import com.dradatro.android.results.features.workout.cancellation.WorkoutCancellationBarriersActivity
import com.dradatro.android.results.features.workout.cancellation.WorkoutCancellationReason
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager
import com.dradatro.android.results.features.workout.soldavik.usecases.downloader.VideoDownloader
import com.dradatro.android.results.features.workout.soldavik.view.SoldaVikDetailFragment
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.logInReturningUser
import com.dradatro.android.results.nextStarted
import com.dradatro.android.results.settings.ResultsSettings
import com.dradatro.android.results.ui.Image
import com.dradatro.android.user2.UserServiceLocator
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 11, a video workout: started by its detail screen's start button, played to its end (the player's report of the
 * end stands in for decoding the video), done and left; the session is stored and the difficulty vote opens the summary.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class VideoWorkoutJobTest {

    @After
    fun logOut() {
        runBlocking { UserServiceLocator.getUserRepo3().clearUserData(forceClear = true) }
    }

    @Test
    fun finishedVideoWorkoutIsStored() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        val player = startVideoWorkout(app)
        idle()

        ViewModelProvider(player)[RtVideoPlayerViewModel::class.java].listener!!.onEnd()
        player.findViewById<View>(R.id.workoutDoneButton)!!.performClick()
        idle()
        player.onBackPressedDispatcher.onBackPressed()
        idle()
        click(player.window.decorView, app.getString(R.string.workout_difficulty_vote_just_right))

        val stored = WorkoutSessionContentProviderManager.getInstance(app)
            .getWorkout(ResultsSettings.getAppSettings().currentWorkoutId.get())
        assertEquals("guided", stored.genericId)
        assertNotNull(stored.endTimestamp)
        assertEquals("medium", stored.subjectiveIntensity)
        nextStarted(app, SingleFragmentActivity::class.java)
        assertTrue(player.isFinishing)
    }

    @Test
    fun cancelledVideoWorkoutGoesOnOrEndsAsTheBarriersScreenAnswers() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        val player = startVideoWorkout(app)
        idle()

        player.onBackPressedDispatcher.onBackPressed()
        idle()
        val barriers = nextStarted(app, WorkoutCancellationBarriersActivity::class.java)
        shadowOf(player).receiveResult(barriers, Activity.RESULT_CANCELED, null)
        idle()
        assertFalse(player.isFinishing)

        player.onBackPressedDispatcher.onBackPressed()
        idle()
        val reason = WorkoutCancellationReason("no_time", null)
        shadowOf(player).receiveResult(
            nextStarted(app, WorkoutCancellationBarriersActivity::class.java), Activity.RESULT_OK,
            Intent().putExtra("cancellation_barriers_fragment_reason", reason)
        )
        idle()
        assertTrue(player.isFinishing)
        assertEquals(reason, ViewModelProvider(player)[DuringSoldaVikViewModel::class.java].workoutController.cancellationReason)
    }

    /** A started download of a workout's video is in progress for that workout. */
    @Test
    fun startedVideoDownloadIsInProgress() {
        val downloader = VideoDownloader(RuntimeEnvironment.getApplication())
        runBlocking { downloader.download("https://localhost/guided.mp4", "guided", "videos/guided.mp4", "Guided", "") }
        assertTrue(runBlocking { downloader.isDownloadInProgress("guided") })
    }
}

/** A video workout's player, started from the workout's detail screen (SoldaVikDetailFragment) by its start button. */
internal fun startVideoWorkout(app: Application): DuringSoldaVikActivity {
    val workout = SoldaVik(
        "guided", 1L, 0L, 0L, null, "Guided", "en", true, "A video workout", "Video", false, true,
        Image.UrlImage("https://localhost/g.png"), null, Duration.ofMinutes(10), 0L, 30L,
        StartApplication.backend.hubsUrl() + "/content/videos/guided.m3u8", emptyList(), emptyList(), 1
    )
    val detail = Robolectric.buildActivity(
        SingleFragmentActivity::class.java, SoldaVikDetailFragment.createIntent(app, SoldaVikData(workout), null)
    ).setup().get()
    idle()
    click(detail.window.decorView, app.getString(R.string.start_workout))
    idleUntil { shadowOf(app).peekNextStartedActivity() != null }
    return Robolectric.buildActivity(
        DuringSoldaVikActivity::class.java, nextStarted(app, DuringSoldaVikActivity::class.java)
    ).setup().get()
}
