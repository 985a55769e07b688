package com.dradatro.android.results.features.workout.duringworkout

import com.dradatro.android.results.features.click
import com.dradatro.android.results.features.texts
import com.dradatro.android.results.features.windowTop
import com.dradatro.android.results.features.workout.cancellation.WorkoutCancellationBarriersActivity
import com.dradatro.android.results.lite.R
import android.app.Activity
import android.os.Looper
import android.view.View
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.activities.SingleFragmentActivity
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.domain.workout.ExerciseSet
import com.dradatro.android.results.domain.workout.Workout
import com.dradatro.android.results.features.exercisev2.Category
import com.dradatro.android.results.features.exercisev2.Exercise
import com.dradatro.android.results.features.exercisev2.ExerciseMetric
import com.dradatro.android.results.features.workout.data.StandaloneWorkoutDataUseCase
import com.dradatro.android.results.features.workout.data.WorkoutInput
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager
import com.dradatro.android.results.features.workout.items.fragments.AutoProgressItemFragment
import com.dradatro.android.results.features.workout.items.fragments.PauseItemFragment
import com.dradatro.android.results.settings.ResultsSettings
import com.dradatro.android.results.ui.Image
import kotlinx.coroutines.runBlocking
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
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * Jobs 11 and 17: a standalone workout, stored where the content sync stores it, is started with the intent its detail
 * screen builds, stepped through page by page to its finish page; the workout is stored and its summary shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // texts get their drawn heights
class DoWorkoutJobTest {

    @Test
    fun workoutRunsFromStartToStoredSummary() {
        val app = RuntimeEnvironment.getApplication()
        val player = startMorningWorkout(app)
        assertTrue(texts(player.window.decorView).containsAll(listOf("Push-ups", "10", "Squats", "12")))

        // start page, two exercises, finish page: the user swipes to each next page.
        val pager = player.binding.viewPager
        assertEquals(4, pager.adapter!!.count)
        // The first exercise's page shows the exercise's name and count inside it.
        val exercisePage = player.pagerAdapter!!.getFragmentAt(1)!!.requireView()
        listOf(R.id.workoutItemTitle, R.id.workoutItemGoal).map { exercisePage.findViewById<View>(it) }
            .forEach { assertTrue(it.height > 0 && windowTop(it) + it.height <= windowTop(exercisePage) + exercisePage.height) }
        for (page in 1 until pager.adapter!!.count) {
            pager.currentItem = page
            idle()
        }

        val stored = WorkoutSessionContentProviderManager.getInstance(app)
            .getWorkout(ResultsSettings.getAppSettings().currentWorkoutId.get())
        assertEquals("morning", stored.genericId)
        assertEquals("Morning", stored.workoutName)
        assertNotNull(stored.endTimestamp)
        assertEquals(2, WorkoutSessionContentProviderManager.getInstance(app).getCompletedExercisesOfWorkout(stored.id).size)

        val next = shadowOf(app).nextStartedActivity
        assertEquals(SingleFragmentActivity::class.java.name, next.component!!.className)
        val summary = Robolectric.buildActivity(SingleFragmentActivity::class.java, next).setup().get()
        idle()
        assertTrue(texts(summary.window.decorView).containsAll(listOf("Morning", "10 Push-ups", "12 Squats")))
    }

    @Test
    fun cancelledWorkoutAsksWhyAndIsDiscarded() {
        val app = RuntimeEnvironment.getApplication()
        val player = startMorningWorkout(app)
        player.binding.viewPager.currentItem = 1
        idle()
        val started = ResultsSettings.getAppSettings().currentWorkoutId.get()
        assertNotNull(WorkoutSessionContentProviderManager.getInstance(app).getWorkout(started))

        // The toolbar's close (up) during the workout asks why it is cancelled; "too hard", discard.
        shadowOf(player).clickMenuItem(android.R.id.home)
        idle()
        val ask = shadowOf(player).nextStartedActivityForResult
        assertEquals(WorkoutCancellationBarriersActivity::class.java.name, ask.intent.component!!.className)
        val barriers = Robolectric.buildActivity(WorkoutCancellationBarriersActivity::class.java, ask.intent).setup().get()
        idle()
        click(barriers.window.decorView, app.getString(R.string.workout_cancellation_barrier_too_hard))
        click(barriers.window.decorView, app.getString(R.string.workout_cancellation_barrier_discard_workout))
        idle()
        assertTrue(barriers.isFinishing)
        shadowOf(player).receiveResult(ask.intent, shadowOf(barriers).resultCode, shadowOf(barriers).resultIntent)
        idle()
        assertTrue(player.isFinishing)
        assertNull(WorkoutSessionContentProviderManager.getInstance(app).getWorkout(started))
    }

    /** Paused and resumed on a pause page: its countdown ring stands still while paused and runs on when resumed. */
    @Test
    fun pausePageRingStandsStillWhilePaused() {
        val player = startMorningWorkout(RuntimeEnvironment.getApplication(), ExerciseSet("pause", ExerciseMetric.DURATION, 30))
        player.binding.viewPager.currentItem = 3
        idle()
        val page = player.pagerAdapter!!.getFragmentAt(3) as PauseItemFragment
        page.setRemainingSeconds(1)
        page.pauseVideo()
        assertTrue(page.progressAnimator.isPaused)
        page.resumeVideo()
        assertFalse(page.progressAnimator.isPaused)
    }

    /** Paused and resumed on a warm-up exercise past its countdown: its bar stops while paused and runs when resumed. */
    @Test
    fun warmUpBarStopsWhilePaused() {
        val player = startMorningWorkout(RuntimeEnvironment.getApplication(), type = WorkoutType.WarmUp)
        player.binding.viewPager.currentItem = 1
        idle()
        val page = player.pagerAdapter!!.getFragmentAt(1) as AutoProgressItemFragment
        page.setRemainingSeconds(2)
        page.setRemainingSeconds(8)
        page.pauseVideo()
        assertFalse(page.progressAnimator.isStarted)
        page.resumeVideo()
        assertTrue(page.progressAnimator.isStarted)
    }

    /** A standalone workout, stored where the content sync stores it, started as its detail screen starts it. */
    private fun startMorningWorkout(
        app: android.app.Application, vararg more: ExerciseSet, type: WorkoutType = WorkoutType.Default("standalone")
    ): DuringWorkoutActivity {
        val exercises = Locator.instance.exerciseLocator.exerciseRepo
        exercises.saveExercise(exercise("pushups", "Push-ups"))
        exercises.saveExercise(exercise("squats", "Squats"))
        exercises.saveExercise(exercise("pause", "Pause"))
        Locator.instance.workoutLocator.workoutEntityStoreRepo.saveWorkout(
            Workout(
                "morning", 1L, 0L, 0L, null, "Morning", "A short one", "Short", false, true,
                Duration.ofMinutes(5), Duration.ofMinutes(10), "en", true, Image.UrlImage("https://localhost/w.png"), null,
                listOf(listOf(ExerciseSet("pushups", ExerciseMetric.REPETITIONS, 10), ExerciseSet("squats", ExerciseMetric.REPETITIONS, 12)) + more),
                emptyList(), emptyList(), "standalone", emptyList(), 1
            )
        )
        val data = runBlocking { StandaloneWorkoutDataUseCase()("morning", false) }!!
        // As WorkoutDetailFragment starts a standalone workout: manual swipe, type "standalone", the workout's id.
        val intent = DuringWorkoutActivity.createIntent(
            app, arrayListOf(WorkoutInput(data, WorkoutRuleSet.manualSwipe, type)), "morning"
        )
        val player = Robolectric.buildActivity(DuringWorkoutActivity::class.java, intent).setup().get()
        idle()
        return player
    }

    private fun exercise(id: String, name: String) = Exercise(
        id, name, "en", true, 1, ExerciseMetric.REPETITIONS, Category.BODY_WEIGHT, false, true, emptyList(),
        "https://localhost/$id.png", "https://localhost/$id.mp4", null, null, null, emptyList(), 1L, 0L, 0L, null
    )

    /** The player's set-up and the stored-workout writes run on background dispatchers. */
    private fun idle() {
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
