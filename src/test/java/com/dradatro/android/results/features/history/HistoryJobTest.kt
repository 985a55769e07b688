package com.dradatro.android.results.features.history

import android.app.Activity
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dradatro.android.sharing.screen.view.SharingActivity
import com.dradatro.android.challenges.features.detail.view.awaitStarted
import com.dradatro.android.challenges.features.detail.view.progressTabList
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.activities.SingleFragmentActivity
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.history.compact.HistoryCompactItem
import com.dradatro.android.results.features.texts
import com.dradatro.android.results.features.standaloneworkouts.data.StandaloneWorkoutData
import com.dradatro.android.results.features.workout.data.WorkoutInput
import com.dradatro.android.results.features.workout.duringworkout.DuringWorkoutActivity
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.logInReturningUser
import com.dradatro.android.results.settle
import com.dradatro.android.results.settings.ResultsSettings
import com.dradatro.android.results.sync.events.SyncFinishedEvent
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 18: a workout finished and stored as the player stores it is listed on the progress tab's history card, whose
 * header opens the history screen, which offers the synced stretching workout after it; the stretching runs on its own
 * to its end and is stored with the workout; a tap on the workout there opens its detail.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class HistoryJobTest {

    @After
    fun logOut() {
        // The logged-in user would otherwise stay for later tests of the JVM.
        runBlocking { UserServiceLocator.getUserRepo3().clearUserData(forceClear = true) }
    }

    @Test
    fun finishedWorkoutIsListedAndOpensItsDetail() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        // The content sync brings the stretching workout, which the history list offers after a workout.
        Locator.contentSync.resetSync(exercises = true, workouts = true)
        assertTrue(runBlocking { Locator.contentSync.sync(true) })

        // What the player's content-provider adapter stores for a standalone workout: the row at the start, its end
        // and calories at the finish.
        val sessions = WorkoutSessionContentProviderManager.getInstance(app)
        val id = sessions.insertNewWorkout(
            UserServiceLocator.getUserRepo3().userId(), "burpee_blast", "standalone", "body_transformation", System.currentTimeMillis() - 1200_000L, "Burpee Blast", 0
        )
        ResultsSettings.getAppSettings().currentWorkoutId.set(id)
        sessions.setWorkoutEnd(600_000L, 0L, false)
        sessions.setWorkoutCalories(85)

        // The progress tab's history card lists the workout; its header's "show all" opens the history list.
        val tab = progressTabList(app) { it is HistoryCompactItem }
        val showAll = {
            (tab.findViewById<View>(R.id.historyView)?.parent as View?)?.takeIf { findText(it, "Burpee Blast") != null }
                ?.findViewById<View>(R.id.cta)?.takeIf { it.isShown }
        }
        settle { showAll() != null }
        showAll()!!.performClick()
        val listIntent = awaitStarted(app, SingleFragmentActivity::class.java)
        assertEquals(HistoryListFragment::class.java.name, listIntent.getStringExtra("SingleFragmentActivity.fragmentName"))
        val history = Robolectric.buildActivity(SingleFragmentActivity::class.java, listIntent).setup().get()
        // The list loads through loaders and a background mapping: wait for it.
        val end = System.currentTimeMillis() + 10_000
        while (findText(history.window.decorView, "Burpee Blast") == null && System.currentTimeMillis() < end) settle()
        val row = findText(history.window.decorView, "Burpee Blast")
        if (row == null) dump(history.window.decorView, "")
        assertNotNull("the finished workout is listed", row)
        // The stretching card's "not now" is drawn dark on the white card.
        assertTrue(Color.luminance(history.findViewById<TextView>(R.id.layoutStretchingCardNotNow).currentTextColor) < 0.5f)
        // The workout started within the hour: the list offers the stretching workout, and "start" opens it.
        history.findViewById<View>(R.id.layoutStretchingCardStart).performClick()
        val stretchingIntent = awaitStarted(app, DuringWorkoutActivity::class.java)
        val stretching = stretchingIntent.getParcelableArrayListExtra<WorkoutInput>("extra_workout_inputs")
        assertEquals("Stretching", (stretching!![0].workoutData as StandaloneWorkoutData).standaloneWorkout.name)
        // Past the start page each exercise page counts its seconds down (the player's clock ticks each real second)
        // and moves on by itself, through the pause, to the end (30 + 10 + 20 s and the countdowns): its length is
        // stored on the workout it follows, and the player returns to the main screen.
        val player = Robolectric.buildActivity(DuringWorkoutActivity::class.java, stretchingIntent).setup().get()
        settle()
        player.binding.viewPager.currentItem = 1
        val seen = mutableSetOf<String>()
        val ran = System.currentTimeMillis() + 120_000
        while (!player.isFinishing && System.currentTimeMillis() < ran) {
            settle()
            player.pagerAdapter?.getFragmentAt(player.binding.viewPager.currentItem)?.view?.let { seen += texts(it) }
        }
        assertTrue("a page counted down: $seen", seen.any { it.matches(Regex("00:1\\d")) })
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        assertTrue(sessions.getWorkout(id).stretchingDuration >= 60_000)

        var clickable: View? = findText(history.window.decorView, "Burpee Blast")
        while (clickable != null && !clickable.isClickable) clickable = clickable.parent as? View
        clickable!!.performClick()
        val next = awaitStarted(app, HistoryDetailActivity::class.java)

        val detail = Robolectric.buildActivity(HistoryDetailActivity::class.java, next).setup().get()
        val shown = System.currentTimeMillis() + 10_000
        while (detail.findViewById<TextView>(R.id.title_text)?.text.isNullOrEmpty() && System.currentTimeMillis() < shown) settle()
        assertEquals("Burpee Blast", detail.findViewById<TextView>(R.id.title_text).text.toString())
        assertEquals("10:00", detail.findViewById<TextView>(R.id.title_duration).text.toString())

        // The detail's share item hands the session to the sharing screen.
        shadowOf(detail).clickMenuItem(R.id.menu_item_action_share)
        awaitStarted(app, SharingActivity::class.java)

        // A workout that a sync brings while the list is open is added to it; the listed one stays once.
        val synced = sessions.insertNewWorkout(
            UserServiceLocator.getUserRepo3().userId(), "core_crusher", "standalone", "body_transformation", System.currentTimeMillis() - 600_000L, "Core Crusher", 0
        )
        ResultsSettings.getAppSettings().currentWorkoutId.set(synced)
        sessions.setWorkoutEnd(300_000L, 0L, false)
        EventBus.getDefault().post(SyncFinishedEvent())
        val listed = System.currentTimeMillis() + 10_000
        while (findText(history.window.decorView, "Core Crusher") == null && System.currentTimeMillis() < listed) settle()
        assertNotNull("the synced workout is listed", findText(history.window.decorView, "Core Crusher"))
        assertEquals(1, texts(history).count { it == "Burpee Blast" })
    }

    private fun settle() {
        repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
    }

    companion object {
        fun findText(view: View, text: String): View? {
            if (view.isShown && view is TextView && view.text.toString() == text) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
            return null
        }

        fun dump(view: View, indent: String) {
            val id = try { if (view.id != View.NO_ID) view.resources.getResourceEntryName(view.id) else "" } catch (e: Exception) { "?" }
            val text = if (view is TextView) " '${view.text}'" else ""
            println("SCREEN $indent${view.javaClass.simpleName} #$id${if (view.isShown) "" else " (hidden)"}$text")
            if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), "$indent ")
        }
    }
}
