/*
 * Hosts the exercise picker screen. On first creation it adds an ExercisePickerFragment to the
 * content view, passing the multi-selection flag read from the launching intent. Back presses go
 * to the last added fragment first, and fall back to the default behaviour unless that fragment
 * handles them. onCreate starts a New Relic trace before entering its method trace and exits it at
 * the end, while onStart and onStop report to ApplicationStateMonitor.
 */
package com.dradatro.android.results.features.exercisev2.picker

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.results.ui.OnBackPressedHandler
import com.dradatro.android.results.util.lockToPortrait

@Suppress("RestrictedApi")
@Instrumented
class ExercisePickerActivity : AppCompatActivity(), TraceFieldInterface {

    override fun _nr_setTrace(trace: Trace?) {
        // No parent trace is kept; onCreate enters its trace without one.
    }

    override fun onBackPressed() {
        // The last fragment in the manager is treated as the visible one.
        val childFragment = supportFragmentManager.fragments.last()
        // A handler fragment consumes the press by returning true; a false return or a fragment
        // that is not a handler lets the activity's default back handling run.
        if (childFragment !is OnBackPressedHandler || !childFragment.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("ExercisePickerActivity")
        // Entering the trace is attempted once; after a NoSuchFieldError the rest of onCreate
        // runs outside the "#onCreate" trace.
        while (true) {
            try {
                TraceMachine.enterMethod(null, "ExercisePickerActivity#onCreate", null)
                break
            } catch (e: NoSuchFieldError) {
                break
            }
        }
        super.onCreate(savedInstanceState)
        lockToPortrait()

        // Runs only on first creation, because after recreation the fragment manager restores the
        // existing fragment and adding again would put a second picker on top.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                val initialPosition = ExercisePickerFragment.initialPosition
                // The key must match the one ExercisePickerContract.createIntent writes; a missing
                // extra means single selection.
                val isMultiSelectionEnabled = intent.getBooleanExtra("multiSelectionEnabled", false)
                val fragment = ExercisePickerFragment().apply {
                    preSelectedExerciseId = null
                    multiSelectionEnabled = isMultiSelectionEnabled
                }
                add(android.R.id.content, fragment)
            }.commit()
        }
        // Closes the method trace entered at the top of onCreate.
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

    companion object {
        const val initialMode = 0
    }
}
