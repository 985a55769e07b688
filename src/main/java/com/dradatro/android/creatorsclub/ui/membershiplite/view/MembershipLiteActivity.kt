/*
 * Hosts the lite membership screen. onCreate uses the inflated layout as the content view and
 * renders MembershipLiteScreen inside the app theme in its compose view. The partner-app button
 * first sends a tracking event that uses the level slug as its source, and then opens the partner
 * app. The navigation icon closes the activity. onCreate runs inside a TraceMachine method trace,
 * and onStart and onStop report to the application state monitor.
 */
package com.dradatro.android.creatorsclub.ui.membershiplite.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.databinding.ActivityMembershipLiteBinding
import com.dradatro.android.creatorsclub.ui.level.data.toLevelRes
import com.dradatro.android.creatorsclub.util.MembershipUtil
import com.dradatro.android.kotlinfunctions.unsafeLazy
import com.dradatro.android.themes.compose.DradatroTheme

@Instrumented
class MembershipLiteActivity : AppCompatActivity(), TraceFieldInterface {

    /**
     * Inflated on first access, which is the setContentView call in onCreate. The compose view
     * used below is therefore part of the activity's content layout.
     */
    private val binding by unsafeLazy { ActivityMembershipLiteBinding.inflate(layoutInflater) }

    // The trace is not kept; onCreate enters its method without one.
    override fun _nr_setTrace(trace: Trace?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("MembershipLiteActivity")
        // Entering the trace is attempted once; a NoSuchFieldError skips it. It must run
        // before super.onCreate so that all of onCreate falls inside the traced method.
        while (true) {
            try {
                TraceMachine.enterMethod(null, "MembershipLiteActivity#onCreate", null)
                break
            } catch (e: NoSuchFieldError) {
                break
            }
        }
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        binding.membershipComposeView.apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, so the
            // screen lasts as long as the activity.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                DradatroTheme {
                    // The CTA callback receives a value whose toLevelRes slug becomes the tracking
                    // source. The event is sent before the partner app is opened.
                    MembershipLiteScreen(
                        onOpenAdidasCtaClicked = {
                            sendViewTrack(
                                ui_target = "adidas_app",
                                ui_source = it.toLevelRes().slug,
                            )

                            MembershipUtil.openPartnerApp(
                                context = this@MembershipLiteActivity,
                                source = MembershipUtil.OpenAdidasAppUiSource.OVERVIEW_LITE_MEMBERSHIP
                            )
                        },
                        onNavIconClicked = { finish() }
                    )
                }
            }
        }
        // Closes the method trace entered above. It runs only if no earlier step in onCreate
        // throws.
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

    /**
     * Sets the creators club property first, and then sends view.creators_club with the given
     * source and target as params.
     */
    private fun sendViewTrack(ui_source: String, ui_target: String) {
        RtMembership.config.apply {
            setCreatorsClubProperty("adidas app")
            trackEvent(
                name = "view.creators_club",
                params = mapOf(
                    "ui_source" to ui_source,
                    "ui_target" to ui_target,
                )
            )
        }
    }

    companion object
}
