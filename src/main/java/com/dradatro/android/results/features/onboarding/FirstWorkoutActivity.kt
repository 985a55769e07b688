/*
 * Hosts the first-workout onboarding screen: onCreate inflates the layout and puts a
 * SuggestedPlanFragment in its container. Back presses go to that fragment first, and lifecycle
 * and trace calls report to the New Relic agent.
 */
package com.dradatro.android.results.features.onboarding

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.results.features.onboarding.suggestedplan.SuggestedPlanFragment
import com.dradatro.android.results.ui.OnBackPressedHandler
import com.dradatro.android.zendesk.R

@Instrumented
class FirstWorkoutActivity : AppCompatActivity() {
    override fun onBackPressed() {
        // Only the first attached fragment is asked, which is the one onCreate placed in the
        // container.
        val fragment = supportFragmentManager.fragments[0]
        // A handler that returns true has consumed the press, so the default back navigation is
        // skipped.
        if (fragment is OnBackPressedHandler && fragment.onBackPressed()) return
        super.onBackPressed()
    }

    override fun onCreate(bundle: Bundle?) {
        TraceMachine.startTracing("FirstWorkoutActivity")
        // Paired with the exitMethod call at the end of onCreate.
        TraceMachine.enterMethod(null, "FirstWorkoutActivity#onCreate", null)
        super.onCreate(bundle)
        // Applied before setContentView so the inflated views take this theme.
        setTheme(R.style.Theme_Dradatro)
        setContentView(com.dradatro.android.results.lite.R.layout.activity_first_workout)
        val fragmentInstance = SuggestedPlanFragment()
        supportFragmentManager.beginTransaction()
            .replace(com.dradatro.android.results.lite.R.id.fragment_root_first_workout, fragmentInstance)
            .commit()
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
