package com.dradatro.android.results.features.garrivik

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dradatro.android.challenges.features.detail.view.awaitStarted
import com.dradatro.android.challenges.features.detail.view.progressTabList
import com.dradatro.android.common.sharing.ShareApp
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.activities.SingleFragmentActivity
import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraActivity
import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraContract
import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraPresenter
import com.dradatro.android.results.features.garrivik.container.GarriVikContainerFragment
import com.dradatro.android.results.features.garrivik.db.ProgressPicContentProviderManager
import com.dradatro.android.results.features.garrivik.util.GarriVikUtil
import com.dradatro.android.results.features.history.HistoryJobTest
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.logInReturningUser
import com.dradatro.android.results.settle
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.Dispatchers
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
import java.lang.reflect.Proxy

/**
 * Job 19: from the progress pictures screen (opened by the progress tab card's header) "Add picture" opens the
 * camera; a picture handed in as the gallery picker's result is saved with Done, stored for the user, and listed with
 * the date it was taken;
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

        // Back on the progress pictures screen the stored picture is shown as the "before" picture, dated when it was taken.
        val screen = Robolectric.buildActivity(SingleFragmentActivity::class.java, screenIntent).setup().get()
        settle()
        val beforeDate = screen.findViewById<TextView>(R.id.txt_before_date)
        if (beforeDate == null) HistoryJobTest.dump(screen.window.decorView, "")
        assertTrue("the picture's date is shown", beforeDate!!.isShown)
        assertEquals(GarriVikUtil.formatDate(MediaStoreWithPicture.takenAt, true), beforeDate.text.toString())
    }

    @Test
    fun storedPictureOpensFullScreenAndIsShared() {
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(SingleFragmentActivity::class.java, storePickedPicture(app)).setup().get()
        settle()
        // A tap on the "before" picture shows it full screen, as the "before" one.
        screen.findViewById<View>(R.id.img_before).performClick()
        val next = awaitStarted(app, ProgressPicFullScreenActivity::class.java)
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
        val shared = android.graphics.BitmapFactory.decodeFile(File(app.filesDir, "shared_images/share-image.png").path)
        assertTrue("the shared image is ${shared.width}x${shared.height}", shared.width >= 300 && shared.height >= 400)
    }

    @Test
    fun pauseDuringTheShutterCountdownCancelsIt() {
        // The camera screen as the presenter sees it: the names of the calls it gets.
        val calls = mutableListOf<String>()
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GarriVikCameraContract.View::class.java)) { _, m, _ -> calls += m.name; null }
        val interactor = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GarriVikCameraContract.Interactor::class.java)) { _, _, _ -> null }
        val presenter = GarriVikCameraPresenter(interactor as GarriVikCameraContract.Interactor, Dispatchers.Unconfined)
        presenter.onViewAttached(view as GarriVikCameraContract.View)
        presenter.onShutterButtonClicked(3)
        presenter.onPause()
        assertTrue(calls.toString(), "cancelCountDown" in calls)
    }

    /** The progress tab card's header opens its screen; "Add picture" there, a picture picked in the camera, Done: stored. */
    private fun storePickedPicture(app: android.app.Application): Intent {
        logInReturningUser(app)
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
        // A picture of the device's gallery, taken just now.
        File(app.cacheDir, "picked.png").outputStream().use {
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(0xff3366cc.toInt()) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        MediaStoreWithPicture.takenAt = System.currentTimeMillis()
        Robolectric.setupContentProvider(MediaStoreWithPicture::class.java, MediaStore.AUTHORITY)

        // The progress tab's pictures card: its header opens the pictures screen (no picture yet: the intro).
        val tab = progressTabList(app) { it.layout == R.layout.item_progress_pics_compact }
        val header = { (tab.findViewById<View>(R.id.garriVikView)?.parent as View?)?.findViewById<View>(R.id.cta)?.takeIf { it.isShown } }
        settle { header() != null }
        header()!!.performClick()
        val screenIntent = awaitStarted(app, SingleFragmentActivity::class.java)
        assertEquals(GarriVikContainerFragment::class.java.name, screenIntent.getStringExtra("SingleFragmentActivity.fragmentName"))
        val intro = Robolectric.buildActivity(SingleFragmentActivity::class.java, screenIntent).setup().get()
        settle()
        intro.findViewById<View>(R.id.garri_vik_intro_take_picture).performClick()
        val cameraIntent = awaitStarted(app, GarriVikCameraActivity::class.java)

        val camera = Robolectric.buildActivity(GarriVikCameraActivity::class.java, cameraIntent).setup().get()
        settle()
        camera.findViewById<View>(R.id.iv_gallery_picker).performClick()
        settle()
        val pick = shadowOf(camera).nextStartedActivityForResult
        assertEquals(1337, pick.requestCode)
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)))
        settle()
        camera.findViewById<View>(R.id.iv_done_progress_pic).performClick()
        settle()
        // The storage permission explanation (shown once): OK.
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?)?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
        // The picture is saved in the background; the camera closes when it is stored.
        val end = System.currentTimeMillis() + 10_000
        while (!camera.isFinishing && System.currentTimeMillis() < end) settle()
        assertTrue("the camera closes once the picture is saved", camera.isFinishing)
        assertEquals(1, ProgressPicContentProviderManager.getInstance(app).countPics(UserServiceLocator.getUserRepo3().userId()))
        return screenIntent
    }

    private fun settle() {
        repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
    }
}

/** The device's media store as the gallery picker's answer names a picture in it: the picture's bytes and when it was taken. */
class MediaStoreWithPicture : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
        MatrixCursor(projection).apply { addRow(projection!!.map { if (it == MediaStore.Images.Media.DATE_TAKEN) takenAt else 0L }) }
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(context!!.cacheDir, "picked.png"), ParcelFileDescriptor.MODE_READ_ONLY)
    override fun getType(uri: Uri) = "image/png"
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    companion object {
        var takenAt = 0L
    }
}
