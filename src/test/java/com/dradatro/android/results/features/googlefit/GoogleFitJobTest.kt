package com.dradatro.android.results.features.googlefit

import android.text.format.DateUtils
import androidx.work.WorkManager
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.workout.afterworkout.finishStandaloneWorkout
import com.dradatro.android.results.logInReturningUser
import com.dradatro.android.results.util.PlayServiceUtils
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Job 23, Google Fit sync, as far as it runs without Google's services: a user whose account is connected to Google
 * Fit (the state GoogleFitHelper's connect leaves) finishes a workout, and the player hands the stored workout to the
 * Google Fit upload (one GoogleFitUploadWorker request). Connecting and the upload itself need Google Play services
 * and a Google account with Fit permission: this device has neither, so the app offers no Google Fit connection here
 * and the upload finds no account.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class GoogleFitJobTest {

    @After
    fun logOut() {
        runBlocking { UserServiceLocator.getUserRepo3().clearUserData(forceClear = true) }
    }

    @Test
    fun finishedWorkoutIsHandedToGoogleFitUpload() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        val googleFit = Locator.instance.googleFitHelper
        googleFit.updateConnection(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS, true)

        finishStandaloneWorkout(app)

        val uploads = WorkManager.getInstance(app).getWorkInfosByTag(GoogleFitUploadWorker::class.java.name).get()
        assertEquals(1, uploads.size)
        assertFalse(PlayServiceUtils.isAvailable())
        assertFalse(googleFit.hasFitPermissions())
    }
}
