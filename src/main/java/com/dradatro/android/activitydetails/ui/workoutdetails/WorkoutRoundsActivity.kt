/*
 * Shows a workout's rounds as swipeable tabs. In onCreate the screen locks to portrait unless
 * DeviceUtil.isTablet is true, quits if the intent lacks EXTRA_ROUNDS, and reads a
 * WorkoutRoundsFeature from the intent. It then sets up the toolbar and passes the workout's
 * rounds to WorkoutRoundTabAdapter, whose pages TabLayoutMediator links to the tab strip. A screen
 * view is tracked on every resume, and start and stop are reported to the application state
 * monitor.
 */
package com.dradatro.android.activitydetails.ui.workoutdetails

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.dispatch.DelegatingCallback
import com.google.android.material.tabs.TabLayoutMediator
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.dradatro.android.activitydetails.DefaultActivityDetailsTracker
import com.dradatro.android.activitydetails.core.WorkoutRoundsFeature
import com.dradatro.android.activitydetails.databinding.ActivityWorkoutRoundsBinding
import com.dradatro.android.kotlinfunctions.unsafeLazy
import com.dradatro.android.results.lite.R
import com.dradatro.android.util.DeviceUtil

@Instrumented
class WorkoutRoundsActivity : AppCompatActivity(),
    TraceFieldInterface {
    companion object {
        /**
         * Callers must store a WorkoutRoundsFeature parcelable under this key. Without it the
         * activity finishes at once.
         */
        const val EXTRA_ROUNDS = "extra_rounds"
    }

    /**
     * Inflated on first access, which is the setContentView call, so an early finish never
     * inflates the layout.
     */
    private val binding by unsafeLazy { ActivityWorkoutRoundsBinding.inflate(layoutInflater) }

    private val tracker by lazy {
        DefaultActivityDetailsTracker(applicationContext)
    }

    // Tracing hook required by TraceFieldInterface; no trace state is kept.
    override fun _nr_setTrace(trace: Trace?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!DeviceUtil.isTablet(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // The return keeps the rest of onCreate from running after finish(), which would otherwise
        // read a missing extra.
        if (!intent.hasExtra(EXTRA_ROUNDS)) {
            finish()
            return
        }

        // Same API split as in the fragment. An extra that is present but not a
        // WorkoutRoundsFeature still throws through the !!.
        val feature: WorkoutRoundsFeature =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                intent.getParcelableExtra(EXTRA_ROUNDS, WorkoutRoundsFeature::class.java)
            } else {
                intent.getParcelableExtra<Parcelable>(EXTRA_ROUNDS) as? WorkoutRoundsFeature
            }!!

        setContentView(binding.layout)
        with(binding) {
            // The cast throws ClassCastException if the included view is not a Toolbar.
            // setSupportActionBar must run before supportActionBar is read, or the title and up
            // arrow calls find null.
            with(includeToolbar as Toolbar) {
                setNavigationIcon(R.drawable.arrow_back_32)
                setSupportActionBar(this)
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                supportActionBar?.setTitle(getString(R.string.activity_details_workout_details_screen_title))
                setNavigationOnClickListener {
                    onBackPressed()
                }
            }

            val rounds = feature.workout.rounds
            val adapter = WorkoutRoundTabAdapter(this@WorkoutRoundsActivity, rounds)
            viewPager.adapter = adapter
            // The pager's adapter is set before attach() because TabLayoutMediator throws
            // IllegalStateException when the pager has none.
            TabLayoutMediator(tabLayout, viewPager, DelegatingCallback(this@WorkoutRoundsActivity, 20)).attach()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from another screen logs another view of this one.
        tracker.commonTracker.trackScreenView(tracker.appContext, "activity_details_workout_rounds")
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
