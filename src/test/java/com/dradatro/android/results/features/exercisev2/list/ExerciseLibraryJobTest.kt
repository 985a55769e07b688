package com.dradatro.android.results.features.exercisev2.list

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import at.dradatro.server.comm.resources.data.auth.v2.LoginV2Response
import com.dradatro.android.login.model.UserAuthenticationService
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.exercisev2.detail.ExerciseDetailActivity
import com.dradatro.android.results.features.workout.data.WorkoutInput
import com.dradatro.android.results.features.workout.duringworkout.DuringWorkoutActivity
import com.dradatro.android.results.settings.ResultsSettings
import com.dradatro.android.results.lite.R
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.runBlocking
import localbackend.login
import localbackend.newEmail
import com.dradatro.android.results.features.click
import com.dradatro.android.results.features.dump
import com.dradatro.android.results.features.idle
import com.dradatro.android.results.features.idleUntil
import com.dradatro.android.results.features.texts
import com.dradatro.android.results.features.windowTop
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Job 15, exercise library: with synced training content, the exercise list (as the workouts tab's "access all"
 * section opens it) shows the exercises; its toolbar's filter opens the filter sheet and its search narrows the list;
 * a tap opens the exercise's detail.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class ExerciseLibraryJobTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the toolbar's title laid out at its drawn width
    fun exerciseListOpensExerciseDetail() {
        val response = login(newEmail(), "Secret#123", register = true).result as LoginV2Response
        UserAuthenticationService(app, UserServiceLocator).handleResponse(response, 1, UserServiceLocator.getUserRepo3())
        assertTrue(runBlocking { Locator.contentSync.sync(true) })

        val list = start(Intent(app, ExerciseListActivity::class.java))
        idleUntil { texts(list).contains("Jumping jack") }
        // The rows that the screen doesn't hold are seen at the list's end.
        val shown = texts(list).toMutableSet()
        list.findViewById<RecyclerView>(R.id.exercise_list).run { scrollToPosition(adapter!!.itemCount - 1) }
        idle()
        shown += texts(list)
        assertTrue("finishing=${list.isFinishing}\n" + dump(list.window.decorView), shown.containsAll(listOf("Squat", "Push-up", "Jumping jack")))

        // The toolbar's search and filter show as icons, and its title has the rest of the bar.
        val toolbar = list.findViewById<Toolbar>(R.id.toolbar)
        val title = toolbar.findViewById<TextView>(R.id.centeredTitle)
        assertTrue(dump(toolbar), title.layout.lineCount <= 2 && (toolbar.findViewById<View>(R.id.menu_item_action_filter) as TextView).text.isEmpty())
        // The toolbar's filter opens the filter sheet.
        list.findViewById<View>(R.id.menu_item_action_filter).performClick()
        idle()
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet?.isShowing == true && app.getString(R.string.filter) in texts(sheet.window!!.decorView))
        sheet.dismiss()
        idle()
        // The toolbar's search, typed into, narrows the list to the exercises whose names hold the query.
        list.findViewById<View>(R.id.menu_item_action_search).performClick()
        idle()
        (toolbar.menu.findItem(R.id.menu_item_action_search).actionView as SearchView).setQuery("push", false)
        idleUntil { "Squat" !in texts(list) }
        assertTrue(texts(list).toString(), "Push-up" in texts(list) && "Jumping jack" !in texts(list))
        // The toolbar stays at the top, above the list.
        assertTrue(windowTop(toolbar) < windowTop(list.findViewById(R.id.exercise_list)))

        shadowOf(app).clearNextStartedActivities()
        click(list.window.decorView, "Push-up")
        val next = shadowOf(app).nextStartedActivity
        assertEquals(ExerciseDetailActivity::class.java.name, next?.component?.className)
        assertEquals("local-push-up", next.getStringExtra("key_id"))
        val detail = start(next)
        idleUntil { texts(detail).contains("PUSH-UP") }
        assertTrue("finishing=${detail.isFinishing}\n" + dump(detail.window.decorView), texts(detail).contains("PUSH-UP"))
    }

    /**
     * Jobs 41, 11 and 20: an exercise started from its detail (a tap on one of its quantities) gets one of the synced
     * random warm-ups before it while the warm-up setting is on (its default), and none once it is off.
     */
    @Test
    fun exerciseStartedFromDetailBeginsWithWarmUp() {
        val response = login(newEmail(), "Secret#123", register = true).result as LoginV2Response
        UserAuthenticationService(app, UserServiceLocator).handleResponse(response, 1, UserServiceLocator.getUserRepo3())
        assertTrue(runBlocking { Locator.contentSync.sync(true) })
        ResultsSettings.getAppSettings().risksDisclaimerShown.set(true)
        val detail = start(Intent(app, ExerciseDetailActivity::class.java).putExtra("key_id", "local-push-up"))
        idleUntil { app.getString(R.string.x_repetitions, 1) in texts(detail) }

        // The player that a tap on the first quantity starts, and its workouts' types and their exercises' names.
        fun startedPlayer(): Intent {
            shadowOf(app).clearNextStartedActivities()
            click(detail.window.decorView, app.getString(R.string.x_repetitions, 1))
            idleUntil { shadowOf(app).peekNextStartedActivity() != null }
            val player = shadowOf(app).nextStartedActivity
            assertEquals(DuringWorkoutActivity::class.java.name, player?.component?.className)
            return player
        }
        fun workouts(player: Intent) = player.getParcelableArrayListExtra<WorkoutInput>("extra_workout_inputs")!!.map { input ->
            input.workoutType.javaClass.simpleName + " " + input.workoutData.rounds.flatten().map { it.exercise.exerciseName }
        }
        val withWarmUp = startedPlayer()
        assertEquals(listOf("WarmUp [Arm circles, High knees]", "Default [Push-up]"), workouts(withWarmUp))
        // The player runs the warm-up first: past its start page, the first warm-up exercise's page.
        val player = start(withWarmUp) as DuringWorkoutActivity
        player.binding.viewPager.currentItem = 1
        idleUntil { player.pagerAdapter?.getFragmentAt(1)?.view?.let { "Arm circles" in texts(it) } == true }
        // The page's countdown is laid out below the exercise's header, not drawn over it.
        val page = player.pagerAdapter!!.getFragmentAt(1)!!.requireView()
        val header = page.findViewById<View>(R.id.workoutItemTopView)
        val countdown = page.findViewById<View>(R.id.fragmentRepetitionBasedItemCountdownWrapper)
        assertTrue(dump(page), header.bottom > 0 && countdown.top >= header.bottom)
        ResultsSettings.getAppSettings().warmupEnabled.set(false)
        assertEquals(listOf("Default [Push-up]"), workouts(startedPlayer()))
    }

    /** Screens started by this test; closed afterwards, so none stays registered on the app's static buses. */
    private val screens = mutableListOf<ActivityController<out Activity>>()

    @After
    fun closeScreens() {
        screens.reversed().forEach { it.pause().stop().destroy() }
        ResultsSettings.getAppSettings().warmupEnabled.resetToDefault()
        ResultsSettings.getAppSettings().risksDisclaimerShown.resetToDefault()
        runBlocking { UserServiceLocator.getUserRepo3().clearUserData(forceClear = true) }
    }

    private fun start(intent: Intent?): Activity {
        assertNotNull("no activity started", intent)
        val cls = Class.forName(intent!!.component!!.className).asSubclass(Activity::class.java)
        val controller = Robolectric.buildActivity(cls, intent).setup()
        screens += controller
        idle()
        return controller.get()
    }
}
