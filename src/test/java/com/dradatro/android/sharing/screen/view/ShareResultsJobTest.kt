package com.dradatro.android.sharing.screen.view

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.features.history.HistoryDetailActivity
import com.dradatro.android.results.features.idle
import com.dradatro.android.results.features.idleUntil
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.settings.ResultsSettings
import com.dradatro.android.results.nextStarted
import com.dradatro.android.sharing.training.TrainingSharingParams
import com.dradatro.android.user2.UserServiceLocator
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
 * Job 34: a finished workout's history detail (as the history list opens it) offers "share"; it opens the sharing
 * screen with the workout's name and duration, whose Share button hands the drawn share image (a JPEG of the app's
 * sharing file provider) to the system's app chooser.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class ShareResultsJobTest {

    @After
    fun logOut() {
        runBlocking { UserServiceLocator.getUserRepo3().clearUserData(forceClear = true) }
    }

    @Test
    fun historyDetailSharesWorkoutImage() {
        val app = RuntimeEnvironment.getApplication()
        val user = UserServiceLocator.userRepo
        runBlocking { UserServiceLocator.getUserLocalDataSource().insertUser("42") { user.userId.set(42L) } }
        // A finished standalone workout, as the player stores it (row at the start, end and calories at the finish).
        val sessions = WorkoutSessionContentProviderManager.getInstance(app)
        val id = sessions.insertNewWorkout(
            42L, "burpee_blast", "standalone", "body_transformation", System.currentTimeMillis() - 2 * 3600_000L, "Burpee Blast", 0
        )
        ResultsSettings.getAppSettings().currentWorkoutId.set(id)
        sessions.setWorkoutEnd(600_000L, 0L, false)
        sessions.setWorkoutCalories(85)

        val detail = Robolectric.buildActivity(
            HistoryDetailActivity::class.java, HistoryDetailActivity.createWorkoutIntent(app, "Burpee Blast", id)
        ).setup().get()
        idle()
        assertTrue(shadowOf(detail).clickMenuItem(R.id.menu_item_action_share))
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val opened = nextStarted(app, SharingActivity::class.java)
        val params = opened.getParcelableExtra<TrainingSharingParams>(SharingActivity.EXTRA_CONTENT)!!
        assertEquals("Burpee Blast", params.title)
        assertEquals("00:10:00", params.duration.value)

        val sharing = Robolectric.buildActivity(SharingActivity::class.java, opened).setup().get()
        idle()
        sharing.findViewById<View>(R.id.shareButton)!!.performClick()
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/jpeg", send.type)
        val image = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("${app.packageName}.SharingFileProvider", image.authority)
        val bitmap = app.contentResolver.openInputStream(image)!!.use { BitmapFactory.decodeStream(it) }
        assertTrue("the share image is a picture", bitmap != null && bitmap.width > 0 && bitmap.height > 0)
    }
}
