/*
 * Shows a toolbar screen with an up button and places a FollowersFragment in the container on
 * first creation. onCreate starts a TraceMachine trace and wraps its setup in enterMethod and
 * exitMethod, while onStart and onStop report to ApplicationStateMonitor.
 */
package com.dradatro.android.notificationinbox.welcome

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.notificationinbox.R
import kotlinx.coroutines.launch

@Instrumented
class WelcomeActivity : AppCompatActivity(), TraceFieldInterface {

    override fun _nr_setTrace(trace: Trace?) {
        // The trace is not kept; TraceMachine is entered without one.
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts first; enterMethod and exitMethod below then bracket the onCreate body.
        TraceMachine.startTracing("WelcomeActivity");
        // Entering the trace is attempted once; a NoSuchFieldError skips it and the body runs
        // once.
        while (true) {
            try {
                TraceMachine.enterMethod(null, "WelcomeActivity#onCreate", null)
            } catch (e: NoSuchFieldError) {
            }
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_welcome)
            val toolbar: Toolbar = findViewById(R.id.toolbar)
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setTitle(getString(R.string.text_screen_title))

            // On recreation the fragment manager restores the earlier FollowersFragment, so adding
            // it only when savedInstanceState is null avoids a second copy in the container. The
            // commit runs in a coroutine tied to the activity's lifecycle.
            if (savedInstanceState == null) lifecycleScope.launch {
                val fragment = FollowersFragment()
                val record = supportFragmentManager.beginTransaction()
                record.add(R.id.container, fragment, null)
                record.commit()
            }
            TraceMachine.exitMethod();
            return
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow finishes this activity instead of navigating to a parent.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()

        // The monitor is told after super.onStart, and on stop after super.onStop.
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped();
    }
}
