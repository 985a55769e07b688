/*
 * Hosts a TrainingPlanCalculationFragment for the week given in the "extra_week" intent extra,
 * using week 1 when the extra is absent. onCreate runs inside a New Relic trace, and start and
 * stop are reported to the New Relic application state monitor.
 */
package com.dradatro.android.results.features.trainingplan.obretro.plancalculation

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.results.lite.R

@Instrumented
class TrainingPlanCalculationActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("TrainingPlanCalculationActivity")
        TraceMachine.enterMethod(null, "TrainingPlanCalculationActivity#onCreate", null)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_container)

        // After recreation the fragment manager restores the earlier fragment, so adding it again
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            val weekToCalculate = intent.getIntExtra("extra_week", 1)

            supportFragmentManager.beginTransaction().apply {
                val fragment = TrainingPlanCalculationFragment()
                // The week is set before add and commit, so the value is in place when the
                // fragment is attached.
                fragment.week = weekToCalculate
                add(
                    com.google.android.material.R.id.container,
                    fragment,
                    TrainingPlanCalculationFragment::class.java.name
                )
            }.commit()
        }

        TraceMachine.exitMethod()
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
