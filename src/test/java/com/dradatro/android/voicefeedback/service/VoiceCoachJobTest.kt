package com.dradatro.android.voicefeedback.service

import android.os.Looper
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.domain.workout.ExerciseSet
import com.dradatro.android.results.domain.workout.Workout
import com.dradatro.android.results.features.exercisev2.Category
import com.dradatro.android.results.features.exercisev2.Exercise
import com.dradatro.android.results.features.exercisev2.ExerciseMetric
import com.dradatro.android.results.features.workout.data.StandaloneWorkoutDataUseCase
import com.dradatro.android.results.features.workout.data.WorkoutInput
import com.dradatro.android.results.features.workout.duringworkout.DuringWorkoutActivity
import com.dradatro.android.results.features.workout.duringworkout.WorkoutRuleSet
import com.dradatro.android.results.features.workout.duringworkout.WorkoutType
import com.dradatro.android.results.ui.Image
import com.dradatro.android.voicefeedback.VoiceFeedbackManager
import com.dradatro.android.voicefeedback.settings.VoiceFeedbackSettings
import kotlinx.coroutines.runBlocking
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration
import java.util.Collections

/**
 * Job 12: during a workout the voice coach speaks: when the first exercise starts, the coach plays the start clip and
 * then the exercise's clip (VoiceFeedbackAdapter -> EventBus -> VoiceFeedbackService -> VoiceFeedbackManager).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class VoiceCoachJobTest {

    @Test
    fun coachSpeaksExerciseWhenItStarts() {
        val app = RuntimeEnvironment.getApplication()
        // MediaPlayer is the device: Robolectric's stand-in records what it is given to play.
        val played = Collections.synchronizedList(ArrayList<DataSource>())
        ShadowMediaPlayer.setMediaInfoProvider { source -> played.add(source); ShadowMediaPlayer.MediaInfo(500, 0) }
        Locator.instance.exerciseLocator.exerciseRepo.saveExercise(
            Exercise(
                "pushups", "Push-ups", "en", true, 1, ExerciseMetric.REPETITIONS, Category.BODY_WEIGHT, false, true, emptyList(),
                "https://localhost/pushups.png", "https://localhost/pushups.mp4", null, null, null, emptyList(), 1L, 0L, 0L, null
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
        // The player starts the voice coach service; Robolectric creates it from that start.
        val serviceIntent = shadowOf(app).nextStartedService
        assertEquals(VoiceFeedbackService::class.java.name, serviceIntent.component!!.className)
        Robolectric.buildService(VoiceFeedbackService::class.java, serviceIntent).create()
        idle()

        // The user swipes from the start page to the first exercise.
        player.binding.viewPager.currentItem = 1
        // The clips of the selected language: the coach's words are files named after the command.
        val language = VoiceFeedbackSettings.get().selectedLanguageInfo.get().systemName
        fun clip(command: String) = DataSource.toDataSource(app, Uri.parse(File(app.filesDir, "audio/$language/$command.mp3").path))
        // Each clip plays for its half second on the main looper's clock, then the coach's thread takes the next.
        for (i in 0 until 40) {
            if (played.contains(clip("pushups"))) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            Thread.sleep(50)
        }
        println("played: " + listOf("workout_started", "pushups", "10", "repetitions").map { it to played.indexOf(clip(it)) })
        assertTrue(played.indexOf(clip("workout_started")) >= 0)
        assertTrue(played.indexOf(clip("pushups")) > played.indexOf(clip("workout_started")))
    }

    @Test
    fun coachThreadEndsWhenServiceIsDestroyed() {
        val played = Collections.synchronizedList(ArrayList<DataSource>())
        ShadowMediaPlayer.setMediaInfoProvider { source -> played.add(source); ShadowMediaPlayer.MediaInfo(500, 0) }
        val before = coachThreads()
        val controller = Robolectric.buildService(VoiceFeedbackService::class.java).create()
        val manager = controller.get().voiceFeedbackManager
        manager.addCommand(controller.get().createVoiceCommandFromString("pushups", false), true)
        // The clip plays for its half second; then the coach's thread takes it off the queue and waits for the next.
        for (i in 0 until 40) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            Thread.sleep(50)
            if (played.isNotEmpty() && manager.playState == VoiceFeedbackManager.PlayState.READY) break
        }
        assertEquals(1, played.size)
        val worker = (coachThreads() - before).single()

        // Destroying the service stops the coach's thread, which then releases the player and ends.
        controller.destroy()
        worker.join(5000)
        assertFalse(worker.isAlive)
    }

    private fun coachThreads() = Thread.getAllStackTraces().keys.filter { it.name == "MediaPlayerWorker" }.toSet()

    private fun idle() {
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
