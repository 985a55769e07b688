package com.dradatro.android.results.features.googlefit

import android.app.Activity
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.text.format.DateUtils
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.systemjob.SystemJobService
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.auth.api.signin.internal.zbn
import com.google.android.gms.common.api.GoogleApiClient
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.history.HistoryDetailActivity
import com.dradatro.android.results.features.idleUntil
import com.dradatro.android.results.features.main.moretab.MoreTabFragment
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.features.texts
import com.dradatro.android.results.features.workout.afterworkout.finishStandaloneWorkout
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.logInReturningUser
import com.dradatro.android.results.settings.ResultsSettings
import com.dradatro.android.results.util.GoogleFitHelper as SettingsGoogleFitHelper
import com.dradatro.android.user2.UserServiceLocator
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * Job 23, Google Fit sync, as far as it runs without Google's services: a user connected to Google Fit (the state
 * GoogleFitHelper.onConnectionEstablished stores once Google sign-in grants Fit access) finishes a workout, and the
 * player queues a GoogleFitUploadWorker for the stored workout through WorkManager. Google sign-in is not here: no
 * account has Fit access, so the upload ends as failed (no retry) without sending anything. Deleting the workout in its
 * history details queues a GoogleFitDeleteWorker for it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class GoogleFitJobTest {

    @After
    fun logOut() {
        runBlocking { UserServiceLocator.getUserRepo3().clearUserData(forceClear = true) }
        // Google sign-in's stored account (as its sign-out clears it)
        zbn.zbc(RuntimeEnvironment.getApplication()).zbd()
    }

    /**
     * The More tab connects (what its Google Fit switch does; the switch is offered only with Google Play services):
     * Google sign-in's permission screen is asked for request 100; once it grants an account Fit access and answers OK,
     * the tab completes the connection.
     */
    @Test
    fun moreTabConnectsOnceSignInGrantsFitAccess() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app, ResultsNavigationItem.MORE, false)).setup().get()
        (main.binding.navigation.getChildAt(0) as ViewGroup).getChildAt(ResultsNavigationItem.MORE.id).performClick()
        idleUntil { main.findTabFragment(ResultsNavigationItem.MORE.value)?.isAdded == true }
        // Google sign-in's screen, which its library's manifest declares in the app (this manifest is not merged with it)
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, SignInHubActivity::class.java))
        (main.findTabFragment(ResultsNavigationItem.MORE.value) as MoreTabFragment).googleConnect()
        val signIn = shadowOf(main).nextStartedActivityForResult

        // Google's sign-in screen stores the account it grants the Fit scopes to, then answers OK
        val scopes = GoogleFitHelperAccountOptions().impliedScopes!!.toSet()
        zbn.zbc(app).zbe(GoogleSignInOptions.DEFAULT_SIGN_IN, GoogleSignInAccount.zaa(null, null, "ada@example.com", null, null, null, null, 0L, "ada", scopes))
        shadowOf(main).receiveResult(signIn.intent, Activity.RESULT_OK, Intent())
        val syncNow = app.getString(R.string.partner_google_fit_sync_now)
        idleUntil { ShadowDialog.getShownDialogs().any { syncNow in texts(it.window!!.decorView) } }
        assertTrue(ShadowDialog.getShownDialogs().any { syncNow in texts(it.window!!.decorView) })
        assertTrue(UserServiceLocator.getUserRepo3().googleFitConnected())
    }

    /** The settings' Fit client sets its authorize listener only when asked to connect; a suspension before that is ignored. */
    @Test
    fun connectionSuspendedBeforeAnyConnectRequestIsIgnored() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fitApp = SettingsGoogleFitHelper(host, null).googleFitApp
        assertNull(fitApp.authorizeListener)
        fitApp.onConnectionSuspended(GoogleApiClient.ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED)
        assertFalse(UserServiceLocator.getUserRepo3().googleFitConnected())
    }

    @Test
    fun finishedWorkoutIsQueuedForUploadWhichEndsWithoutAnAccount() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        Locator.instance.googleFitHelper.updateConnection(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS, true)
        val workManager = WorkManager.getInstance(app) as WorkManagerImpl
        val tag = GoogleFitUploadWorker::class.java.name
        val earlier = workManager.getWorkInfosByTag(tag).get().map { it.id }

        finishStandaloneWorkout(app)

        val upload = workManager.getWorkInfosByTag(tag).get().single { it.id !in earlier }
        val workoutId = ResultsSettings.getAppSettings().currentWorkoutId.get()
        assertNotNull(WorkoutSessionContentProviderManager.getInstance(app).getWorkout(workoutId))
        // WorkManager keeps a request's input in its own database, which is not read on the main thread
        var input: Data? = null
        thread { input = workManager.workDatabase.workSpecDao().getWorkSpec(upload.id.toString())!!.input }.join()
        assertEquals(workoutId, input!!.getLong("extra_workout_id", 0L))

        // WorkManager hands the request to the system's job scheduler; when the job is due, the system starts
        // WorkManager's job service, which runs the worker. No account has Fit access: the worker fails, not retried.
        val job = workManager.applicationContext.getSystemService(JobScheduler::class.java)!!.allPendingJobs
            .single { it.extras.getString("EXTRA_WORK_SPEC_ID") == upload.id.toString() }
        assertEquals(SystemJobService::class.java.name, job.service.className)
        assertNull(Locator.instance.googleFitHelper.getSignedInAccount(app))
        val service = Robolectric.buildService(SystemJobService::class.java).create().get()
        service.onStartJob(JobParameters(null, null, job.id, job.extras, null, null, 0, false, false, false, null, null, null))
        idleUntil { shadowOf(service).isJobFinished }
        assertEquals(WorkInfo.State.FAILED, workManager.getWorkInfoById(upload.id).get()!!.state)
        assertFalse(shadowOf(service).isRescheduleNeeded)
        service.onDestroy()

        // Deleting the workout in its history details queues its deletion from Fit as well.
        val detail = Robolectric.buildActivity(HistoryDetailActivity::class.java, HistoryDetailActivity.createWorkoutIntent(app, "Evening", workoutId))
            .setup().get()
        shadowOf(detail).clickMenuItem(R.id.menu_item_action_delete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val deleteTag = GoogleFitDeleteWorker::class.java.name
        idleUntil { workManager.getWorkInfosByTag(deleteTag).get().isNotEmpty() }
        assertEquals(listOf(WorkInfo.State.ENQUEUED), workManager.getWorkInfosByTag(deleteTag).get().map { it.state })
    }
}
