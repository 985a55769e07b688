package com.dradatro.android.results.features.cast

import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.app.MediaRouteChooserDialog
import androidx.mediarouter.media.MediaRouter
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.features.idle
import com.dradatro.android.results.features.soldavik.cast.getSharedCastContext
import com.dradatro.android.results.features.soldavik.startVideoWorkout
import com.dradatro.android.results.features.texts
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.logInReturningUser
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Job 13, cast to a TV, as far as the app's own code goes without a cast device: in a video workout (started as its
 * detail screen starts it) the player's cast button opens the route chooser, which finds no device (only the phone's
 * own route), so the workout stays on the phone. The cast framework's context needs Google Play services, which this
 * device lacks.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class CastJobTest {

    @After
    fun logOut() {
        runBlocking { UserServiceLocator.getUserRepo3().clearUserData(forceClear = true) }
    }

    @Test
    fun castButtonFindsNoDeviceAndTheWorkoutStaysOnThePhone() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        val player = startVideoWorkout(app)
        idle()

        val castButton = player.findViewById<MediaRouteButton>(R.id.castButton)!!
        assertTrue(castButton.isShown)
        castButton.performClick()
        idle()
        val chooser = ShadowDialog.getLatestDialog() as MediaRouteChooserDialog
        assertTrue(chooser.isShowing)
        assertTrue(texts(chooser.window!!.decorView).contains(app.getString(R.string.mr_chooser_title)))
        assertTrue(MediaRouter.getInstance(app).routes.all { it.isDefaultOrBluetooth })
        assertNull(getSharedCastContext(app))
    }
}
