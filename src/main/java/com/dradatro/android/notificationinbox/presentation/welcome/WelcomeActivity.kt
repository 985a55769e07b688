/*
 * Hosts a screen that shows a FollowersFragment under a toolbar with a back arrow that closes the
 * activity. onCreate opens a TraceMachine trace before the usual setup and exits it at the end, so
 * the setup in between falls inside the trace. onStart and onStop report the activity's visibility
 * to ApplicationStateMonitor as a matched pair.
 */
package com.dradatro.android.notificationinbox.presentation.welcome

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.notificationinbox.presentation.FollowersFragment
import kotlinx.coroutines.launch
import androidx.appcompat.app.AppCompatActivity

@Instrumented
class WelcomeActivity : AppCompatActivity(), TraceFieldInterface {
  public override fun onCreate(savedInstanceState: Bundle?) {
    TraceMachine.startTracing("WelcomeActivity");
    // Entering the trace is attempted once; a NoSuchFieldError skips it
    while (true) {
      try {
        TraceMachine.enterMethod(null, "WelcomeActivity#onCreate", (null));
        break
      } catch (e: NoSuchFieldError) {
        break
      }
    }
    super.onCreate(savedInstanceState)
    setContentView(com.dradatro.android.results.lite.R.layout.activity_welcome)

    findViewById<Toolbar>(com.dradatro.android.zendesk.R.id.toolbar).let { toolbar ->
      toolbar.setNavigationIcon(com.dradatro.android.results.lite.R.drawable.arrow_back_32)
      setSupportActionBar(toolbar)
      supportActionBar?.apply {
        setDisplayHomeAsUpEnabled(true)
      }
    }
    supportActionBar?.setTitle(getString(com.dradatro.android.results.lite.R.string.text_screen_title))
    // replace drops any fragment already in the container, including one restored after a
    // configuration change, and puts a new FollowersFragment in its place.
    lifecycleScope.launch {
      supportFragmentManager.beginTransaction()
        .replace(com.google.android.material.R.id.container, FollowersFragment(), null)
        .commit()
    }
    TraceMachine.exitMethod();
  }

  // Required by TraceFieldInterface; no trace is kept
  override fun _nr_setTrace(trace: Trace?) {
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // android.R.id.home is the up arrow enabled above; tapping it finishes this activity rather
    // than navigating to a parent screen.
    return if (item.itemId == android.R.id.home) {
      finish()
      true
    } else {
      super.onOptionsItemSelected(item)
    }
  }

  override fun onStart() {
    super.onStart()
    // Pairs with activityStopped in onStop, so the monitor sees each start matched by a stop.
    ApplicationStateMonitor.getInstance().activityStarted();
  }

  override fun onStop() {
    super.onStop()
    ApplicationStateMonitor.getInstance().activityStopped()
  }
}
