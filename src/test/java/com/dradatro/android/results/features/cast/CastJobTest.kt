package com.dradatro.android.results.features.cast

import android.os.Parcel
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.app.MediaRouteChooserDialog
import androidx.mediarouter.media.MediaRouter
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.features.exercisev2.view.LoopingVideoView
import com.dradatro.android.results.features.idle
import com.dradatro.android.results.features.soldavik.cast.getSharedCastContext
import com.dradatro.android.results.features.soldavik.startVideoWorkout
import com.dradatro.android.results.features.texts
import com.dradatro.android.results.features.workout.data.ExerciseDataSet
import com.dradatro.android.results.features.workout.data.WorkoutData
import com.dradatro.android.results.lite.databinding.CastWorkoutBinding
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.logInReturningUser
import com.dradatro.android.results.ui.VerticalProgressView
import com.dradatro.android.results.ui.WorkoutProgressIndicator
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowDisplay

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

    @Test
    fun roundListScrollsToTheExerciseOfANewRound() {
        val app = RuntimeEnvironment.getApplication()
        val presentation = CastWorkoutPresentation(Robolectric.buildService(PresentationService::class.java).get(), ShadowDisplay.getDefaultDisplay())
        val list = RecyclerView(app)
        presentation.binding = CastWorkoutBinding(ConstraintLayout(app), TextView(app), TextView(app), TextView(app),
            WorkoutProgressIndicator(app, null), list, FrameLayout(app), VerticalProgressView(app, null), TextView(app),
            TextView(app), LoopingVideoView(app, null), RelativeLayout(app))
        // Two rounds of two exercises; only their counts are read while the list is not shown.
        @Suppress("UNCHECKED_CAST")
        val rounds = List(2) { listOf<Any>(1, 2) } as List<List<ExerciseDataSet>>
        presentation.setupAdapter(true, 0, null, object : WorkoutData(rounds, false, null, "w", "w", "", "", true, false, emptyList()) {
            override fun describeContents() = 0
            override fun writeToParcel(dest: Parcel, flags: Int) {}
        })
        var scrolledTo: Int? = null
        list.layoutManager = object : LinearLayoutManager(app) { override fun scrollToPosition(position: Int) { scrolledTo = position } }

        // The workout moves on to round 2 (collapsed so far, only round 1 is open): the list scrolls to its exercise,
        // shown after round 1 header, round 2 header and its first exercise.
        presentation.scrollToRound(1, 1)
        assertEquals(3, scrolledTo)
    }
}
