package com.dradatro.android.results.features.garrivik

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dradatro.android.common.sharing.ShareApp
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.activities.SingleFragmentActivity
import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraActivity
import com.dradatro.android.results.features.garrivik.container.GarriVikContainerFragment
import com.dradatro.android.results.features.garrivik.db.ProgressPicContentProviderManager
import com.dradatro.android.results.features.history.HistoryJobTest
import com.dradatro.android.results.lite.R
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import com.dradatro.android.results.features.garrivik.fullscreen.ProgressPicFullScreenActivity
import com.dradatro.android.results.features.texts
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowStatFs
import java.io.File

/**
 * Job 19: from the progress pictures screen (opened as the progress tab's card opens it) "Add picture" opens the
 * camera; a picture handed in as the gallery picker's result is saved with Done, stored for the user, and listed;
 * opened full screen, it is shared with the app picked in the share sheet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class ProgressPicturesJobTest {

    @After
    fun logOut() {
        // The logged-in user would otherwise stay for later tests of the JVM.
        runBlocking { UserServiceLocator.getUserRepo3().clearUserData(forceClear = true) }
    }

    @Test
    fun pickedPictureIsStoredAndListed() {
        val app = RuntimeEnvironment.getApplication()
        val screenIntent = storePickedPicture(app)

        // Back on the progress pictures screen the stored picture is shown as the "before" picture.
        val screen = Robolectric.buildActivity(SingleFragmentActivity::class.java, screenIntent).setup().get()
        settle()
        val beforeDate = screen.findViewById<TextView>(R.id.txt_before_date)
        if (beforeDate == null) HistoryJobTest.dump(screen.window.decorView, "")
        assertTrue("the picture's date is shown", beforeDate!!.isShown && beforeDate.text.isNotEmpty())
    }

    @Test
    fun storedPictureOpensFullScreenAndIsShared() {
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(SingleFragmentActivity::class.java, storePickedPicture(app)).setup().get()
        settle()
        // A tap on the "before" picture shows it full screen, as the "before" one.
        screen.findViewById<View>(R.id.img_before).performClick()
        settle()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(ProgressPicFullScreenActivity::class.java.name, next?.component?.className)
        val fullScreen = Robolectric.buildActivity(ProgressPicFullScreenActivity::class.java, next).setup().get()
        settle()
        assertTrue(texts(fullScreen).toString(), app.getString(R.string.before) in texts(fullScreen))

        // Share: the sheet lists the apps that take a PNG; a tap renders the picture and sends it to that app.
        val shareTarget = ComponentName("com.example.share", "com.example.share.ShareActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(shareTarget)
        shadowOf(app.packageManager).addIntentFilterForActivity(shareTarget, IntentFilter(Intent.ACTION_SEND).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("image/png") })
        shadowOf(app).clearNextStartedActivities() // the gallery picker's chooser, still listed
        shadowOf(fullScreen).clickMenuItem(R.id.menu_item_pp_full_screen_share)
        settle()
        val sheet = fullScreen.supportFragmentManager.findFragmentByTag("share_dialog") as DialogFragment
        val apps = sheet.dialog!!.findViewById<ViewGroup>(R.id.garriVikShareAppsLayout)
        (0 until apps.childCount).map { apps.getChildAt(it) }.first { (it.tag as ShareApp).packageName == shareTarget.packageName }.performClick()
        var sent: Intent? = null
        val end = System.currentTimeMillis() + 10_000
        while (sent == null && System.currentTimeMillis() < end) { settle(); sent = shadowOf(app).nextStartedActivity }
        assertEquals(Intent.ACTION_SEND, sent?.action)
        assertEquals(shareTarget.packageName, sent?.`package`)
        assertTrue("the rendered picture is written", File(app.filesDir, "shared_images/share-image.png").length() > 0)
    }

    /** "Add picture" on the progress tab card's screen, a picture picked in the camera, Done: stored. */
    private fun storePickedPicture(app: android.app.Application): Intent {
        val user = UserServiceLocator.userRepo
        runBlocking { UserServiceLocator.getUserLocalDataSource().insertUser("42") { user.userId.set(42L) } }
        // The device: one back camera, free storage, the permissions granted.
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, Rect(0, 0, 4000, 3000))
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
        shadowOf(characteristics).set(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES, intArrayOf(0))
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, false)
        shadowOf(app.getSystemService(Context.CAMERA_SERVICE) as CameraManager).addCamera("0", characteristics)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 50_000, 50_000)
        shadowOf(app).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val picked = File(app.cacheDir, "picked.png")
        picked.outputStream().use {
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(0xff3366cc.toInt()) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }

        // The progress tab card's screen (GarriVikCompactView.openGarriVikIntroScreen).
        val screenIntent = SingleFragmentActivity.createIntentWithTitle(
            app, app.getString(R.string.progress_pics_compact_view_title), GarriVikContainerFragment::class.java, null
        )
        val intro = Robolectric.buildActivity(SingleFragmentActivity::class.java, screenIntent).setup().get()
        settle()
        intro.findViewById<View>(R.id.garri_vik_intro_take_picture).performClick()
        settle()
        val cameraIntent = shadowOf(app).nextStartedActivity
        assertEquals(GarriVikCameraActivity::class.java.name, cameraIntent?.component?.className)

        val camera = Robolectric.buildActivity(GarriVikCameraActivity::class.java, cameraIntent).setup().get()
        settle()
        camera.findViewById<View>(R.id.iv_gallery_picker).performClick()
        settle()
        val pick = shadowOf(camera).nextStartedActivityForResult
        assertEquals(1337, pick.requestCode)
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        settle()
        camera.findViewById<View>(R.id.iv_done_progress_pic).performClick()
        settle()
        // The storage permission explanation (shown once): OK.
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?)?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
        // The picture is saved in the background; the camera closes when it is stored.
        val end = System.currentTimeMillis() + 10_000
        while (!camera.isFinishing && System.currentTimeMillis() < end) settle()
        assertTrue("the camera closes once the picture is saved", camera.isFinishing)
        assertEquals(1, ProgressPicContentProviderManager.getInstance(app).countPics(42L))
        return screenIntent
    }

    private fun settle() {
        repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
    }
}
