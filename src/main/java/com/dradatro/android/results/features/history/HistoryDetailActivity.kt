/*
 * Hosts a single fragment whose class name and arguments arrive as intent extras, with a trace
 * opened at the start of onCreate and closed at its end. The companion builders fill those extras.
 * createIntent always names SharingNavigatorFragment as the hosted fragment, while
 * createWorkoutIntent first packs a workout's id, optional name, handler class and fragment list
 * into the bundle it passes on. onCreate reads the extras back and adds the fragment only on a
 * fresh start. onStart and onStop report visibility changes to the application state monitor.
 */
package com.dradatro.android.results.features.history

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.results.features.sharing.SharingNavigatorFragment
import com.dradatro.android.results.lite.R
import com.dradatro.android.util.DeviceUtil

@Instrumented
class HistoryDetailActivity : AppCompatActivity() , TraceFieldInterface {

    /**
     * These extra keys are shared by the builders below and by onCreate, so a rename must change
     * both sides.
     */
    companion object {
        private const val FRAGMENT_NAME = "HistoryDetailActivity.fragmentName"
        private const val FRAGMENT_BUNDLE = "HistoryDetailActivity.fragmentBundle"
        private const val NAV_ICON_RES_ID = "HistoryDetailActivity.navIconDrawable"

        fun createIntent(context: Context, fragmentBundle: Bundle?): Intent {
            val intent = Intent(context, HistoryDetailActivity::class.java)
            intent.putExtra(FRAGMENT_NAME, SharingNavigatorFragment::class.java.name)
            intent.putExtra(FRAGMENT_BUNDLE, fragmentBundle)
            intent.putExtra(NAV_ICON_RES_ID, R.drawable.cross_32)
            return intent
        }

        /**
         * This bundle becomes the arguments of the hosted SharingNavigatorFragment; a null
         * workoutName leaves the workoutName key absent rather than storing null.
         */
        fun createWorkoutIntent(context: Context, workoutName: String?, workoutId: Long) : Intent {
            return Bundle().apply {
                putLong("workoutId", workoutId)
                putSerializable(
                    "extra_handler_class",
                    HistoryDetailFragmentHandler::class.java
                )
                putStringArrayList(
                    "key_fragment_list",
                    ArrayList<String?>().apply {
                        // The list holds only HistoryDetailFragment's class name.
                        add(HistoryDetailFragment::class.java.name)
                    }
                )
                workoutName?.let { putString("workoutName", workoutName) }
            }.let { bundle -> createIntent(context = context, fragmentBundle = bundle) }
        }
    }

    override fun _nr_setTrace(trace: Trace?) {
        // tracing is driven through TraceMachine in onCreate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("HistoryDetailActivity")
        // attempted once; a NoSuchFieldError skips entering the trace method
        while (true) {
            try {
                TraceMachine.enterMethod(null, "HistoryDetailActivity#onCreate", null)
                break
            } catch ( e : NoSuchFieldError){
                break
            }
        }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history_detail)

        // Phones are locked to portrait, while tablets keep whatever orientation the system
        // chooses.
        if(!DeviceUtil.isTablet(this)){
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // On recreation the fragment manager restores the fragment from saved state, so adding it
        // again would create a duplicate.
        if (savedInstanceState == null) {
            // If the intent carries no extras, nothing is added and the content area stays empty.
            intent.extras?.let { bundle ->
                val fragmentBundle = bundle.getBundle(FRAGMENT_BUNDLE)
                if (!bundle.containsKey(FRAGMENT_NAME)) {
                    // The trace is closed before throwing, so the entered method does not stay
                    // open.
                    TraceMachine.exitMethod()
                    throw IllegalArgumentException("HistoryDetailActivity called without any fragment.")
                }
                // The fragment is built by class name through the fragment factory and receives
                // fragmentBundle as its arguments, which is null when that extra was not set.
                supportFragmentManager.beginTransaction().add(
                    R.id.content,
                    supportFragmentManager.fragmentFactory.instantiate(
                        classLoader,
                        bundle.getString(FRAGMENT_NAME, "")
                    ).apply {
                        arguments = fragmentBundle
                    },
                    null
                ).commit()
            }
        }
        TraceMachine.exitMethod()

    }

    override fun onStart() {
        super.onStart()
        // Reports that this activity became visible; onStop reports the matching stop.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }
}
