/*
 * Shows a themed Compose detail screen built from three intent extras: a program name, a
 * lite-member flag and a video URL. onCreate wraps its work in a New Relic trace and closes the
 * activity when extras are missing. onStart and onStop report visibility changes to New Relic's
 * application state monitor.
 */
package com.dradatro.android.creatorsclub.ui.welcometoadiclub.detail

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.remember
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.themes.compose.DradatroTheme

@Instrumented
class WelcomeToAdiClubDetailActivity : AppCompatActivity(), TraceFieldInterface {

    override fun _nr_setTrace(trace: Trace?) {
        // Tracing is entered without a stored trace, so nothing is kept here.
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("WelcomeToAdiClubDetailActivity")
        // The body runs only once. A successful call is followed by break, and a NoSuchFieldError
        // from the call is caught and also breaks, so onCreate carries on.
        while (true) {
            try {
                TraceMachine.enterMethod(null, "WelcomeToAdiClubDetailActivity#onCreate", null)
                break
            } catch (e: NoSuchFieldError) {
                break
            }
        }
        // Runs after the trace entry, so superclass setup falls inside it.
        super.onCreate(savedInstanceState)

        intent.extras?.run {
            // All three keys must be present. If any one is absent, no content is set and the
            // activity finishes.
            if (containsKey("extra_program_name") && containsKey("extra_adiclub_lite_member") && containsKey("extra_video_url")) {
                val programName = getString("extra_program_name", "")
                val liteMember = getBoolean("extra_adiclub_lite_member")
                val videoUrl = getString("extra_video_url", "")
                setContent {
                    DradatroTheme {
                        WelcomeToAdiClubDetailScreen(
                            programName,
                            liteMember,
                            videoUrl,
                            remember(this@WelcomeToAdiClubDetailActivity) {
                                {
                                    finish()
                                }
                            }
                        )
                    }
                }
            } else {
                finish()
            }
        } ?: finish()
        // This line is reached on every path, including the finish branches, because finish() does
        // not return from onCreate.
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
