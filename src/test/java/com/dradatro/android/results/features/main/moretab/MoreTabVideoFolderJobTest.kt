package com.dradatro.android.results.features.main.moretab

import android.app.NotificationManager
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.main.moretab.sections.items.videodownloadlocation.VideoDownloadLocationItem
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.features.videoplayer.VideoCacheFolderManager
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.VideoFolderMigrationService
import com.dradatro.android.results.logInReturningUser
import com.dradatro.android.results.rowWithText
import com.dradatro.android.results.settle
import com.dradatro.android.user2.UserServiceLocator
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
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
import org.robolectric.shadows.ShadowEnvironment

/**
 * Job 14, video folder: on a device whose external storage is a removable SD card (Robolectric serves one external
 * volume; it is marked removable), the More tab offers the video download location; switching it on starts the
 * migration service, which moves the downloaded how-to video from the internal video folder to the card's, and the
 * switch stays on with the location saved.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class MoreTabVideoFolderJobTest {

    @Test
    fun switchOnMovesDownloadedVideosToSdCard() {
        val app = RuntimeEnvironment.getApplication()
        ShadowEnvironment.setExternalStorageRemovable(app.getExternalFilesDir(null), true)
        ShadowEnvironment.setExternalStorageRemovable(app.externalCacheDirs[0], true)
        val folders = Locator.videoCacheFolderManager
        val video = File(folders.getInternalVideoDir(), "${VideoCacheFolderManager.howToVideoDirName}/exercise.exo")
        video.parentFile!!.mkdirs()
        video.writeText("video")

        logInReturningUser(app)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val main = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        settle { main.findTabFragment(ResultsNavigationItem.defaultItem().value)?.isAdded == true }
        (main.binding.navigation.getChildAt(0) as BottomNavigationMenuView).getChildAt(ResultsNavigationItem.MORE.id).performClick()
        val title = main.getString(R.string.settings_video_download_location_title)
        settle { main.findViewById<RecyclerView>(R.id.settings_list)?.adapter != null }
        val list = main.findViewById<RecyclerView>(R.id.settings_list)
        val adapter = list.adapter as GroupAdapter<*>
        fun videoRow() = (0 until adapter.itemCount).firstOrNull { adapter.getItem(it) is VideoDownloadLocationItem }
        settle { videoRow() != null }
        // the user scrolls down to the video download location
        list.scrollToPosition(videoRow()!!)
        settle { rowWithText(list, title) != null }
        rowWithText(list, title)!!.performClick()

        val started = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == VideoFolderMigrationService::class.java.name }
        val service = Robolectric.buildService(VideoFolderMigrationService::class.java, started).create().startCommand(0, 1).get()
        // the service stops itself and removes its progress notification when the move is done
        settle { shadowOf(service).isStoppedBySelf && shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1354) == null }
        assertEquals(VideoFolderMigrationService.MigrationState.Idle, VideoFolderMigrationService.currentState)

        val moved = File(folders.getSdCardVideoDir(), "${VideoCacheFolderManager.howToVideoDirName}/exercise.exo")
        assertEquals("video", moved.readText())
        assertFalse(video.exists())
        assertTrue(folders.saveVideosToSdCard.get())
        assertTrue(rowWithText(list, title)!!.findViewById<SwitchCompat>(R.id.switchView).isChecked)
    }

    /** The app's settings objects and the user outlive the test in this JVM. */
    @After
    fun tearDown() {
        VideoCacheFolderManager.saveVideosToSdCardSetting.resetToDefault()
        runBlocking { UserServiceLocator.getUserRepo3().clearUserData(true) }
    }
}
