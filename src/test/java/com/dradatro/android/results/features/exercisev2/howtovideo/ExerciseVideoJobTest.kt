package com.dradatro.android.results.features.exercisev2.howtovideo

import com.dradatro.android.results.features.texts
import android.os.Looper
import android.view.View
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.domain.workout.ExerciseSet
import com.dradatro.android.results.domain.workout.Workout
import com.dradatro.android.results.features.exercisev2.Category
import com.dradatro.android.results.features.exercisev2.CoachingCue
import com.dradatro.android.results.features.exercisev2.Exercise
import com.dradatro.android.results.features.exercisev2.ExerciseMetric
import com.dradatro.android.results.features.videoplayer.HowToVideoPlayerView
import com.dradatro.android.results.features.workout.data.StandaloneWorkoutDataUseCase
import com.dradatro.android.results.features.workout.data.WorkoutInput
import com.dradatro.android.results.features.workout.duringworkout.DuringWorkoutActivity
import com.dradatro.android.results.features.workout.duringworkout.WorkoutRuleSet
import com.dradatro.android.results.features.workout.duringworkout.WorkoutType
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.ui.Image
import kotlinx.coroutines.runBlocking
import androidx.lifecycle.ViewModelProvider
import com.dradatro.android.results.features.workout.duringworkout.State
import com.dradatro.android.results.features.workout.duringworkout.WorkoutViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

/**
 * Job 14: in a workout the user taps the play icon of the exercise page; the workout pauses and the how-to video screen
 * opens with the exercise's name, its coaching cue and the exercise's how-to video loaded into the player.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class ExerciseVideoJobTest {

    @Test
    fun playIconOpensHowToVideoOfExercise() {
        val app = RuntimeEnvironment.getApplication()
        // The background music is a MediaPlayer (a device): Robolectric's stand-in takes any source.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        Locator.instance.exerciseLocator.exerciseRepo.saveExercise(
            Exercise(
                "pushups", "Push-ups", "en", true, 1, ExerciseMetric.REPETITIONS, Category.BODY_WEIGHT, false, true, emptyList(),
                "https://localhost/pushups.png", "https://localhost/pushups-howto.mp4", null, null, null,
                listOf(CoachingCue("Keep your back straight")), 1L, 0L, 0L, null
            )
        )
        Locator.instance.workoutLocator.workoutEntityStoreRepo.saveWorkout(
            Workout(
                "morning", 1L, 0L, 0L, null, "Morning", "", "", false, true, Duration.ofMinutes(5), Duration.ofMinutes(10),
                "en", true, Image.UrlImage("https://localhost/w.png"), null,
                listOf(listOf(ExerciseSet("pushups", ExerciseMetric.REPETITIONS, 10))), emptyList(), emptyList(), "standalone", emptyList(), 1
            )
        )
        val data = runBlocking { StandaloneWorkoutDataUseCase()("morning", false) }!!
        val intent = DuringWorkoutActivity.createIntent(
            app, arrayListOf(WorkoutInput(data, WorkoutRuleSet.manualSwipe, WorkoutType.Default("standalone"))), "morning"
        )
        val player = Robolectric.buildActivity(DuringWorkoutActivity::class.java, intent).setup().get()
        idle()
        player.binding.viewPager.currentItem = 1
        idle()
        val page = player.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:1")!!
        page.requireView().findViewById<View>(R.id.workoutItemBasePlayIcon).performClick()
        idle()
        assertEquals(State.PAUSED, ViewModelProvider(player)[WorkoutViewModel::class.java].controller.currentStateMachine.currentState)

        val next = shadowOf(app).nextStartedActivity
        assertEquals(HowToVideoActivity::class.java.name, next.component!!.className)
        val video = Robolectric.buildActivity(HowToVideoActivity::class.java, next).setup().get()
        idle()
        assertTrue(texts(video.window.decorView).containsAll(listOf("Push-ups", "Keep your back straight")))
        val videoPlayer = video.findViewById<HowToVideoPlayerView>(R.id.video_player_view).playerBinding.playerView.player!!
        assertEquals("https://localhost/pushups-howto.mp4", videoPlayer.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(videoPlayer.playWhenReady)
    }

    private fun idle() {
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
