/*
 * Shows the finished-workout screen: it displays the elapsed time held by the view model it shares
 * with its host activity and offers three difficulty buttons. Pressing any of them submits a
 * feedback string to the view model, starts the summary activity and then finishes the host
 * activity. In onCreate the activity is locked to portrait and back presses are swallowed, so the
 * back button cannot leave this screen while it is started.
 */
package com.dradatro.android.results.features.soldavik

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.formatter.DurationFormatter
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.LayoutSoldaVikFinishedStateBinding
import com.dradatro.android.results.util.lockToPortrait

/**
 * Entering the trace is attempted once; a NoSuchFieldError from TraceMachine.enterMethod skips
 * it. The body runs exactly once and returns.
 */
@Instrumented
class WorkoutCompleteFragment : Fragment(R.layout.layout_video_workout_finished_state), TraceFieldInterface {
    val bindingDelegate = viewBinding(LayoutSoldaVikFinishedStateBinding::bind)
    val binding: LayoutSoldaVikFinishedStateBinding by bindingDelegate
    /**
     * activityViewModels scopes the view model to the host activity, so it is shared with other
     * fragments there; the factory lambda runs lazily on first access, after the fragment is
     * attached.
     */
    val viewModel: DuringSoldaVikViewModel by activityViewModels {
        DuringSoldaVikViewModelFactory(requireActivity().application, requireActivity())
    }

    override fun _nr_setTrace(trace: Trace?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("WorkoutCompleteFragment")
        while (true) {
            try {
                TraceMachine.enterMethod(null, "WorkoutCompleteFragment#onCreate", null)
            } catch (e: NoSuchFieldError) {
            }
            super.onCreate(savedInstanceState)
            requireActivity().lockToPortrait()
            // The callback is bound to this fragment's lifecycle, so back is blocked only while
            // the fragment is at least started and is removed when it is destroyed.
            activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back navigation is disabled on this screen.
                }
            })
            TraceMachine.exitMethod()
            return
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // finishedWorkoutValue is treated as seconds and scaled to milliseconds, so 90 becomes
        // 90000; the 1000L literal makes the product a Long and avoids Int overflow.
        binding.soldaVikDoneTimer.text = DurationFormatter.formatDuration(viewModel.finishedWorkoutValue * 1000L)
        binding.soldaVikButtonEasy.setOnClickListener { sendVoteAndExitWorkout(-1) }
        binding.soldaVikButtonHard.setOnClickListener { sendVoteAndExitWorkout(1) }
        binding.soldaVikButtonRight.setOnClickListener { sendVoteAndExitWorkout(0) }
    }

    private fun sendVoteAndExitWorkout(vote: Int) {
        // Only the sign of the vote matters: any negative value maps to easy, any positive value
        // to hard and zero to medium.
        viewModel.submitFeedback(if (vote < 0) "easy" else if (vote > 0) "hard" else "medium")
        exitWorkout()
    }

    fun exitWorkout() {
        // The summary is started before the host activity finishes, so the workout screen does not
        // stay on the back stack behind it.
        startActivity(viewModel.createSummaryIntent(saveIncomplete = false))
        requireActivity().finish()
    }
}
