package com.dradatro.android.results.features.workoutcreator.setup

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.login.logInThroughTheScreens
import com.dradatro.android.onboarding.OnboardingManager
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.bookmarkedworkouts.tracking.BookmarkWorkoutTrackingConstants
import com.dradatro.android.results.features.bookmarkedworkouts.view.BookmarkedWorkoutsFragment
import com.dradatro.android.results.features.bookmarkedworkouts.view.button.BookmarkButton
import com.dradatro.android.results.features.click
import com.dradatro.android.results.features.drawnContrast
import com.dradatro.android.results.features.idle
import com.dradatro.android.results.features.idleUntil
import com.dradatro.android.results.features.texts
import com.dradatro.android.results.features.windowTop
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.settings.ResultsSettings
import com.dradatro.android.results.settle
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Job 16, create a custom workout, by a user logged in through the login screen once the launcher has started: the
 * workout creator's setup screen (as the workouts tab's creator card opens it) makes a workout of the duration set on
 * its slider from the bundled skeletons and the stored exercises; the bookmark button of its detail screen saves
 * it as the user's custom workout, the sync uploads it, and the bookmarks screen lists it under custom workouts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class WorkoutCreatorJobTest {

    private val app = RuntimeEnvironment.getApplication()
    private val screens = mutableListOf<ActivityController<out Activity>>()

    @Test
    fun createdWorkoutIsUploadedAndListed() {
        val detail = openCreatedWorkout()
        find(detail.window.decorView)!!.performClick()

        // Saved and synced: the backend holds the user's custom workout, and the local one is uploaded.
        val guid = UserServiceLocator.getUserRepo3().guid()
        settle { Locator.workoutLocator.customWorkoutRepo.getWorkoutsByUser(-1L, guid).any { it.isUploaded } }
        val uploaded = StartApplication.backend.content.userResources.single { it.get("type").asString == "custom_workout" &&
            it.getAsJsonObject("relationships").getAsJsonObject("owner").getAsJsonObject("data").get("id").asString == guid }
        val name = uploaded.getAsJsonObject("attributes").get("name").asString

        val bookmarks = start(BookmarkedWorkoutsFragment.createIntent(app, BookmarkWorkoutTrackingConstants.UiSource.WORKOUT_TAB_BOTTOM))
        click(bookmarks.window.decorView, app.getString(R.string.bookmark_workout_creator_tab_title))
        settle { name in texts(bookmarks) }
    }

    /** On a phone's height, so that the detail's first opening shows its tip over the list's first exercise. */
    @Test
    @Config(qualifiers = "h800dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the tip's texts read as drawn
    fun createdWorkoutIsEditedWithAPickedExercise() {
        // The tips' manager is process-wide; a new process starts without it.
        OnboardingManager.instance = null
        val detail = openCreatedWorkout()
        // The tip's page and its button lie at the window's bottom, below the toolbar and the list's top.
        val done = { detail.findViewById<View>(R.id.view_onboarding_button) }
        settle { (done()?.height ?: 0) > 0 }
        assertTrue("the tip's button at y ${windowTop(done())}", windowTop(done()) > detail.window.decorView.height / 2)
        // Its page's message and its button's word read where they stand.
        val contrasts = listOf(detail.findViewById<View>(R.id.fragment_onboarding_bottom_sheet_message), done()).map { drawnContrast(it) }
        assertTrue("contrasts $contrasts", contrasts.all { it >= 4.5f })
        // The detail's "edit" opens the editor; an exercise's swap opens the exercise picker, whose tap on "Squat" swaps it in.
        shadowOf(app).clearNextStartedActivities()
        assertEquals(app.getString(R.string.history_detail_edit), detail.findViewById<TextView>(R.id.edit_button).text.toString())
        detail.findViewById<View>(R.id.edit_button).performClick()
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val editRequest = shadowOf(app).nextStartedActivity
        val editor = start(editRequest)
        settle { editor.findViewById<View>(R.id.editWorkoutListItemEditCta)?.isShown == true }
        editor.findViewById<View>(R.id.editWorkoutListItemEditCta).performClick()
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val pickRequest = shadowOf(app).nextStartedActivity
        val picker = start(pickRequest)
        val list = picker.findViewById<RecyclerView>(R.id.exercise_list)
        settle { (list.adapter?.itemCount ?: 0) > 0 }
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        settle { "Squat" in texts(picker) }
        click(picker.window.decorView, "Squat")
        assertTrue(picker.isFinishing)
        shadowOf(editor).receiveResult(pickRequest, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        settle { texts(editor).any { "Squat" in it } }

        // Saved: the editor closes, handing the edited workout back to the detail.
        editor.findViewById<View>(R.id.save_workout_cta).performClick()
        idle()
        assertTrue(editor.isFinishing)
        shadowOf(detail).receiveResult(editRequest, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
    }

    /**
     * A user logged in through the login screen once the launcher has started: the creator's setup screen (as the
     * workouts tab's creator card opens it) shows its filters and duration slider, and makes a workout of the duration
     * set there; its detail is shown.
     */
    private fun openCreatedWorkout(): Activity {
        // The screens hand workouts on as sticky EventBus events; none is left from an earlier test in this JVM.

        EventBus.getDefault().removeAllStickyEvents()
        logInThroughTheScreens()
        assertTrue(runBlocking { Locator.contentSync.sync(true) })
        // The creator offers a workout once seven exercises fit its selection (arms, at first); the catalogue has two.
        val pushUp = Locator.exerciseLocator.exerciseRepo.getExerciseByIdBlocking("local-push-up")!!
        (1..7).forEach { Locator.exerciseLocator.exerciseRepo.saveExercise(pushUp.copy(id = "local-extra-$it")) }
        // The start's import of the skeletons, again: the version it keeps (a setting) outlives this test's app in the JVM.
        ResultsSettings.getAppSettings().workoutCreatorSkeletonsCurrentVersion.set(0)
        WorkoutSessionContentProviderManager.getInstance(app).initWorkoutCreatorSkeletonsFromJSON()

        val setup = start(WorkoutCreatorSetupFragment.createIntent(app))
        // The filters: body parts, difficulty, equipment, neighbour friendly.
        val filters = setup.findViewById<RecyclerView>(R.id.filter_list)
        settle { filters.childCount == 4 && filters.getChildAt(3).isShown }
        // The boxes show their labels; the duration lies below the toolbar.
        assertTrue(filters.findViewById<View>(R.id.selectionBoxTitle).width > 0)
        listOf(R.string.body_part_full_body, R.string.exercise_list_filter_neighbor_friendly).forEach { assertTrue(app.getString(it) in texts(setup)) }
        val toolbar = setup.findViewById<View>(R.id.toolbar)
        assertTrue(windowTop(setup.findViewById(R.id.current_value)) >= windowTop(toolbar) + toolbar.height)
        // A tap at the slider's end sets the longest duration.
        val slider = setup.findViewById<View>(R.id.seek_bar)
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, slider.width - 1f, slider.height / 2f, 0))
        }
        assertEquals("60", setup.findViewById<TextView>(R.id.current_value).text.toString())
        val generate = setup.findViewById<View>(R.id.generate_workout_cta)
        assertEquals(app.getString(R.string.workouts_tab_workout_creator_cta), (generate as TextView).text.toString())
        idleUntil { generate.isEnabled }
        shadowOf(app).clearNextStartedActivities()
        generate.performClick()
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val detail = start(shadowOf(app).nextStartedActivity)
        idleUntil { find(detail.window.decorView) != null }
        return detail
    }

    @After
    fun closeScreensAndLogOut() {
        screens.reversed().forEach { it.pause().stop().destroy() }
        runBlocking { UserServiceLocator.getUserRepo3().clearUserData(forceClear = true) }
    }

    private fun start(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().also { screens += it }.get()
    }

    /** The shown bookmark button (the detail screen's save). */
    private fun find(view: View): View? = when {
        !view.isShown -> null
        view is BookmarkButton -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
}
