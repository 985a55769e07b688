package com.dradatro.android.results.features.onboarding

import android.app.Activity
import android.os.Bundle
import com.dradatro.android.onboarding.OnboardingManager
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.activities.SingleFragmentActivity
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.domain.workout.ExerciseSet
import com.dradatro.android.results.domain.workout.Workout
import com.dradatro.android.results.features.click
import com.dradatro.android.results.features.dump
import com.dradatro.android.results.features.exercisev2.Category
import com.dradatro.android.results.features.exercisev2.Exercise
import com.dradatro.android.results.features.exercisev2.ExerciseMetric
import com.dradatro.android.results.features.idle
import com.dradatro.android.results.features.idleUntil
import com.dradatro.android.results.features.texts
import com.dradatro.android.results.features.workout.WorkoutDetailFragment
import com.dradatro.android.results.features.workout.data.StandaloneWorkoutDataUseCase
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.ui.Image
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The onboarding tips over a workout's detail screen (jobs 10 and 11, from where a workout is started): the screen's
 * first unseen tip shows over it; once closed, it is not shown again. The tip waits for the list's first exercise row,
 * so the screen has a usual phone's height.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class, qualifiers = "h800dp")
class OnboardingTipsJobTest {

    private val app = RuntimeEnvironment.getApplication()
    private val screens = mutableListOf<ActivityController<out Activity>>()

    @After
    fun closeScreens() {
        screens.reversed().forEach { it.pause().stop().destroy() }
        EventBus.getDefault().removeAllStickyEvents()
        // the manager is a process-wide singleton that holds the last screen's tip; a new process starts without it
        OnboardingManager.instance = null
    }

    @Test
    fun workoutDetailTipShowsOnce() {
        OnboardingManager.instance = null
        val exercises = Locator.instance.exerciseLocator.exerciseRepo
        exercises.saveExercise(exercise("pushups", "Push-ups"))
        exercises.saveExercise(exercise("squats", "Squats"))
        Locator.instance.workoutLocator.workoutEntityStoreRepo.saveWorkout(
            Workout(
                "morning", 1L, 0L, 0L, null, "Morning", "A short one", "Short", false, true,
                Duration.ofMinutes(5), Duration.ofMinutes(10), "en", true, Image.UrlImage("https://localhost/w.png"), null,
                listOf(listOf(ExerciseSet("pushups", ExerciseMetric.REPETITIONS, 10), ExerciseSet("squats", ExerciseMetric.REPETITIONS, 12))),
                emptyList(), emptyList(), "standalone", emptyList(), 1
            )
        )
        val tip = app.getString(R.string.onboarding_workout_detail_play)

        val detail = openDetail()
        idleUntil { texts(detail).contains(tip) }
        assertTrue(dump(detail.window.decorView), texts(detail).contains(tip))
        click(detail.window.decorView, app.getString(R.string.onboarding_bottom_sheet_done))
        idleUntil { !OnboardingManager.getInstance().isShowing }
        assertFalse(texts(detail).contains(tip))

        screens.removeAt(0).pause().stop().destroy()
        val again = openDetail()
        idleUntil { texts(again).contains("A short one") }
        idle()
        assertTrue(dump(again.window.decorView), texts(again).contains("A short one") && !texts(again).contains(tip))
    }

    /** As the list of all workouts opens a workout's detail (StandaloneWorkoutsListFragment.startStandaloneDetail). */
    private fun openDetail(): Activity {
        val data = runBlocking { StandaloneWorkoutDataUseCase()("morning", false) }!!
        val intent = SingleFragmentActivity.createIntent(app, WorkoutDetailFragment::class.java, Bundle().apply {
            putBoolean("closeDetailsAfterStartingWorkout", false)
        })
        EventBus.getDefault().postSticky(data.getEvent())
        val controller = Robolectric.buildActivity(SingleFragmentActivity::class.java, intent).setup()
        screens += controller
        return controller.get()
    }

    private fun exercise(id: String, name: String) = Exercise(
        id, name, "en", true, 1, ExerciseMetric.REPETITIONS, Category.BODY_WEIGHT, false, true, emptyList(),
        "https://localhost/$id.png", "https://localhost/$id.mp4", null, null, null, emptyList(), 1L, 0L, 0L, null
    )
}
