/*
 * Shows the week's total duration per exercise and then hands off to the weekly feedback screen.
 * onCreate inflates the layout, locks phones to portrait, subscribes to the view model's state,
 * and wires the continue button and the close icon in the toolbar. The view model loads the
 * durations when it is created and posts a Normal state, which the observer turns into a list
 * through showExercises. Continue opens the feedback screen and finishes this one. Start and stop
 * are reported to ApplicationStateMonitor, and onCreate is wrapped in TraceMachine enter and exit
 * calls.
 */
package com.dradatro.android.results.features.weekcelebration

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.results.activities.TranslucentStatusBarSingleFragmentActivityOldTheme
import com.dradatro.android.results.features.trainingplan.feedback.WeeklyFeedbackFragment
import com.dradatro.android.results.features.weekcelebration.data.ExerciseTotalDuration
import com.dradatro.android.results.lite.R
import com.dradatro.android.util.DeviceUtil
import kotlinx.android.synthetic.main.activity_week_celebration.*

@Instrumented
class TpWeekCelebrationActivity : AppCompatActivity(), TraceFieldInterface {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, TpWeekCelebrationActivity::class.java)
            context.startActivity(intent)
        }
    }

    // Created lazily and kept across configuration changes. The factory passes this activity as
    // the context, so the load in the view model's init starts when viewState is first read in
    // onCreate.
    private val viewModel: TpWeekCelebrationViewModel by viewModels {
        GenericViewModelFactory(TpWeekCelebrationViewModel::class.java) { TpWeekCelebrationViewModel(this) }
    }

    override fun _nr_setTrace(trace: Trace?) {
    }

    // The layout manager and adapter are replaced on every Normal state. The title only shows when
    // there are rows: an empty list sets it to GONE and gives the RecyclerView an empty adapter.
    private fun showExercises(totalDurationList: List<ExerciseTotalDuration>) {
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = TpWeekCelebrationExercisesAdapter(totalDurationList)
        listTitle.visibility = if (totalDurationList.isNotEmpty()) View.VISIBLE else View.GONE
    }

    private fun openWeeklyFeedback() {
        startActivity(
            TranslucentStatusBarSingleFragmentActivityOldTheme.createIntent(this, WeeklyFeedbackFragment::class.java, null)
        )
        // Finishing here means pressing back from the feedback screen does not return to this
        // screen.
        finish()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing(TpWeekCelebrationActivity::class.java.simpleName)
        // This is paired with exitMethod at the end of onCreate, so the trace covers the whole
        // setup.
        TraceMachine.enterMethod(null, "TpWeekCelebrationActivity#onCreate", null)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_week_celebration)

        // only tablets should support landscape orientation for this screen
        if (!DeviceUtil.isTablet(this)) {
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // The observer is bound to this activity's lifecycle and receives the latest value again
        // after recreation, so a rotation on a tablet redraws the list without loading it again.
        viewModel.viewState.observe(this) { viewState ->
            when (viewState) {
                is TpWeekCelebrationViewModel.ViewState.Normal -> {
                    showExercises(viewState.totalDurations)
                }
            }
        }

        buttonContinue.setOnClickListener {
            openWeeklyFeedback()
        }

        setSupportActionBar(toolbar)
        // The up arrow is shown as a close icon with a blank title. A tap on it arrives in
        // onOptionsItemSelected as android.R.id.home.
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close_x)
            title = ""
        }
        TraceMachine.exitMethod()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home acts as back, which closes this screen without opening the feedback screen.
        return if (item.itemId == android.R.id.home) {
            this.onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }
}
