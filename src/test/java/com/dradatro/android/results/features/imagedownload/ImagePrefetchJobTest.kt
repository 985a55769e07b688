package com.dradatro.android.results.features.imagedownload

import android.app.job.JobParameters
import android.app.job.JobScheduler
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.systemjob.SystemJobService
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.entitysync.EntitySyncManager
import com.dradatro.android.results.logInReturningUser
import com.dradatro.android.results.settle
import com.dradatro.android.user2.UserServiceLocator
import kotlin.concurrent.thread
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
 * The training content's image prefetch: the synced exercises and workouts queue their images, and once the content
 * sync has succeeded (the prefetch flag is on by default) each image is a WorkManager request of ImageDownloadWorker.
 * The next start's sync (EntitySyncManager.syncContent, which MainActivity runs) drops only its own pending retry
 * (it cancelled every request of the app, these downloads with them); WorkManager hands the JobScheduler at most its
 * scheduler limit (20) of them at a time (the earliest enqueued first, the next as those end); the system runs each as
 * a job of WorkManager's job service, and the worker fetches the image from the backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class ImagePrefetchJobTest {

    @After
    fun logOut() {
        runBlocking { UserServiceLocator.getUserRepo3().clearUserData(forceClear = true) }
    }

    @Test
    fun syncedContentImagesAreDownloadedFromTheBackend() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        val workManager = WorkManager.getInstance(app) as WorkManagerImpl
        val tag = ImageDownloadWorker::class.java.name
        val earlier = workManager.getWorkInfosByTag(tag).get().map { it.id }

        // a first start's content sync: the whole catalogue comes
        Locator.contentSync.resetSync(exercises = true, workouts = true)
        assertTrue(runBlocking { Locator.contentSync.sync(true) })
        settle { workManager.getWorkInfosByTag(tag).get().any { it.id !in earlier } }

        // a start while offline queued the sync's retry; the next start's sync succeeds and drops that retry
        EntitySyncManager.scheduleSync(app)
        EntitySyncManager.syncContent(app)
        settle { workManager.getWorkInfosForUniqueWork("ContentSync").get().let { it.isNotEmpty() && it.all { work -> work.state.isFinished } } }
        assertTrue(workManager.getWorkInfosForUniqueWork("ContentSync").get().any { it.state == WorkInfo.State.CANCELLED })
        val downloads = workManager.getWorkInfosByTag(tag).get().filter { it.id !in earlier }
        assertEquals(listOf(WorkInfo.State.ENQUEUED), downloads.map { it.state }.distinct())

        val jobs = workManager.applicationContext.getSystemService(JobScheduler::class.java)!!.allPendingJobs
        val download = downloads.first { download -> jobs.any { it.extras.getString("EXTRA_WORK_SPEC_ID") == download.id.toString() } }
        var url: String? = null
        thread { url = workManager.workDatabase.workSpecDao().getWorkSpec(download.id.toString())!!.input.getString(ImageDownloadWorker.KEY_INPUT_URL) }.join()
        assertTrue(url!!, url!!.startsWith(StartApplication.backend.hubsUrl() + "/content/images/"))
        val job = jobs.single { it.extras.getString("EXTRA_WORK_SPEC_ID") == download.id.toString() }
        val service = Robolectric.buildService(SystemJobService::class.java).create().get()
        service.onStartJob(JobParameters(null, null, job.id, job.extras, null, null, 0, false, false, false, null, null, null))
        settle { shadowOf(service).isJobFinished }
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(download.id).get()!!.state)
        service.onDestroy()
    }
}
