package com.dradatro.android.results.features.soldavik

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.dradatro.android.results.features.standaloneworkouts.data.SoldaVikData
import com.dradatro.android.results.features.videoplayer.SoldaVikPlayerView
import com.dradatro.android.results.features.workout.cancellation.WorkoutCancellationReason
import com.dradatro.android.results.features.workout.duringworkout.Event
import com.dradatro.android.results.lite.R

/**
 * Plays a video (guided) workout: hosts [DuringSoldaVikFragment], which reads the workout and the
 * playback position to resume at from this activity's extras, and takes the answer of the
 * cancellation barriers screen that the fragment starts from here (request 987).
 */
class DuringSoldaVikActivity : AppCompatActivity(), OnCancellationBarriersResultHandler {

    private val viewModel by viewModels<DuringSoldaVikViewModel> { DuringSoldaVikViewModelFactory(application, this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.container })
        // After a re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, DuringSoldaVikFragment().apply { arguments = intent.extras })
                .commit()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != 987) return
        if (resultCode != Activity.RESULT_OK) {
            onResumeAfterBarriersQuestionnaire()
        } else if (data?.getBooleanExtra("cancellation_barriers_fragment_save_incomplete", false) == true) {
            viewModel.workoutController.currentStateMachine.handleEvent(Event.DID_SAVE_INCOMPLETE)
        } else {
            onAbortAfterBarriersQuestionnaire(data?.getParcelableExtra("cancellation_barriers_fragment_reason"))
        }
    }

    override fun onResumeAfterBarriersQuestionnaire() {
        findViewById<SoldaVikPlayerView>(R.id.video_player)?.play()
    }

    override fun onAbortAfterBarriersQuestionnaire(reason: WorkoutCancellationReason?) {
        viewModel.workoutController.cancellationReason = reason
        viewModel.workoutController.currentStateMachine.handleEvent(Event.DID_ABORT)
    }

    companion object {
        fun createIntent(context: Context, workoutData: SoldaVikData, restoreTimestamp: Long): Intent =
            Intent(context, DuringSoldaVikActivity::class.java).apply {
                putExtra("extra_workout_data", workoutData)
                putExtra("extra_restore_timestamp", restoreTimestamp)
            }
    }
}
