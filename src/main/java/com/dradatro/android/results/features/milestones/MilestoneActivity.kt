/*
 * Shows a full-screen celebration after the first or fifth workout. The screen to show comes as a
 * MilestoneViewState parcelable in the "extra_view_state" extra and is posted into the ViewModel's
 * LiveData. The observer then runs the matching setup, or finishes for any other value, including
 * a missing extra. Both setups fill in the texts and start the shape bounce, and the first-workout
 * screen also slides in small shapes and fills a progress bar. The continue button and back both
 * launch the optional "extra_next_intent" and then close. onCreate, onStart and onStop report to
 * New Relic tracing and ApplicationStateMonitor.
 */
package com.dradatro.android.results.features.milestones

import android.animation.ObjectAnimator
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.animation.BounceInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.button.RtButton
import com.dradatro.android.ui.components.progressbar.RtProgressBar
import com.dradatro.android.util.DeviceUtil

@Instrumented
class MilestoneActivity : AppCompatActivity(), TraceFieldInterface {

    private val viewModel: MilestoneViewModel by viewModels { GenericViewModelFactory(MilestoneViewModel::class.java) { MilestoneViewModel() } }

    /**
     * Ignores the trace object passed in; tracing goes through TraceMachine's static calls.
     */
    override fun _nr_setTrace(trace: Trace?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing is entered before super.onCreate and exited after the last setup step, so the
        // whole creation is timed.
        TraceMachine.startTracing("MilestoneActivity");
        TraceMachine.enterMethod(null, "MilestoneActivity#onCreate", null);
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_milestone)

        // Phones are held in portrait; tablets keep any orientation.
        if (!DeviceUtil.isTablet(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // The value is nullable, so the else branch also catches a null state and closes the
        // screen.
        viewModel.viewState.observe(this, {
            when (it) {
                is MilestoneViewState.FirstWorkoutMilestone -> showFirstWorkoutMilestone()
                is MilestoneViewState.FifthWorkoutMilestone -> showFifthWorkoutMilestone()
                else -> finish()
            }
        })

        // postValue delivers the state in a later main-thread message, so the show methods run
        // after onCreate has returned.
        viewModel.viewState.postValue(intent.getParcelableExtra<MilestoneViewState>("extra_view_state"))

        findViewById<RtButton>(R.id.milestone_continue_button).setOnClickListener { continueToNextScreen() }
        TraceMachine.exitMethod();
    }

    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped();
    }

    private fun continueToNextScreen() {
        // If no next intent was supplied, the activity only finishes.
        intent.getParcelableExtra<Intent>("extra_next_intent")
                ?.let(::startActivity)
        finish()
    }

    /**
     * Back does the same as the continue button, so leaving by back still opens the next screen.
     */
    override fun onBackPressed() {
        continueToNextScreen()
    }

    private fun showFirstWorkoutMilestone() {
        findViewById<TextView>(R.id.milestones_shape_number).text = "1"
        findViewById<ImageView>(R.id.milestones_shape).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_milestone_shape_large))
        findViewById<TextView>(R.id.milestones_message).text = getString(R.string.milestones_screen_message_first_workout_title)
        findViewById<TextView>(R.id.milestones_description).text = getString(R.string.milestones_screen_message_first_workout_description)
        findViewById<TextView>(R.id.milestones_next_steps).text = getString(R.string.milestones_screen_message_first_workout_next_steps)

        animateFirstWorkoutScreen()
        animateShapeUp()
    }

    /**
     * Hides the next-steps text, the progress bar and both small shapes with their numbers,
     * leaving only the large bordered shape to bounce.
     */
    private fun showFifthWorkoutMilestone() {
        findViewById<TextView>(R.id.milestones_shape_number).text = "5"
        findViewById<ImageView>(R.id.milestones_shape).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_milestone_shape_large_border))
        findViewById<TextView>(R.id.milestones_message).text = getString(R.string.milestones_screen_message_fifth_workout_title)
        findViewById<TextView>(R.id.milestones_description).text = getString(R.string.milestones_screen_message_fifth_workout_description)
        findViewById<TextView>(R.id.milestones_next_steps).isVisible = false
        findViewById<RtProgressBar>(R.id.milestones_progress_bar).isVisible = false
        findViewById<ImageView>(R.id.milestone_first_workout_shape).isVisible = false
        findViewById<TextView>(R.id.milestone_first_workout_shape_number).isVisible = false

        findViewById<ImageView>(R.id.milestone_fifth_workout_shape).isVisible = false
        findViewById<TextView>(R.id.milestone_fifth_workout_shape_number).isVisible = false

        animateShapeUp()
    }

    private fun animateFirstWorkoutScreen() {
        slideInView(findViewById<ImageView>(R.id.milestone_first_workout_shape))
        slideInView(findViewById<TextView>(R.id.milestone_first_workout_shape_number))

        // slideInView uses the same delay and duration, so the small shapes and the progress bar
        // start and finish together.
        val progressStartDelay = 750L
        val progressAnimDuration = 600L
        findViewById<RtProgressBar>(R.id.milestones_progress_bar).apply {
            setAnimationStartDelay(progressStartDelay.toInt())
            setAnimationDuration(progressAnimDuration.toInt())
            setProgressColor(ContextCompat.getColor(context, R.color.teal_200))
            setProgressAnimated(0.20f, true)
        }
    }

    private fun slideInView(view: View) {
        val progressStartDelay = 750L
        val progressAnimDuration = 600L
        // The shift is a fifth of the progress bar's width, the same fifth as the 0.20 progress
        // target. For a 500 px bar, each view slides 100 px right.
        ObjectAnimator.ofFloat(view, "translationX", findViewById<RtProgressBar>(R.id.milestones_progress_bar).width / 5.0f)
                .apply {
                    duration = progressAnimDuration
                    startDelay = progressStartDelay

                }.start()
    }

    private fun animateShapeUp() {
        // This is the gap between the bottom of the big shape and the top of the description. With
        // the description at y 800 and the shape at y 300 with height 200, the gap is 300.
        val distanceToMove = findViewById<TextView>(R.id.milestones_description).y - (findViewById<ImageView>(R.id.milestones_shape).y + findViewById<ImageView>(R.id.milestones_shape).height)
        shiftView(findViewById<ImageView>(R.id.milestones_shape), distanceToMove)
        shiftView(findViewById<TextView>(R.id.milestones_shape_number), distanceToMove)
    }

    private fun shiftView(view: View, distance: Float) {
        // The view jumps down by the gap at once, then animates back up by the same amount after
        // 300 ms over 600 ms with a bounce, ending where it began.
        view.y = view.y + distance
        view.animate().yBy(-distance).setInterpolator(BounceInterpolator())
                .setDuration(600)
                .setStartDelay(300).start()
    }
}
