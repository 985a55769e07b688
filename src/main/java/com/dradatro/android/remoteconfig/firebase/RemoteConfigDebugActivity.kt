/*
 * Shows a remote-config debug screen: a lazily inflated layout with two buttons sharing
 * RemoteConfigClickListener, a switch that sets the Firebase minimum fetch interval, and a text
 * field holding RemoteConfig.dumpRawConfigParams. onCreate builds the views, wires the listeners,
 * then calls updateViews once, which syncs the switch to the current settings and refreshes the
 * dump. onCreate runs inside a TraceMachine trace, and onStart/onStop report activity state to
 * ApplicationStateMonitor.
 */
package com.dradatro.android.remoteconfig.firebase

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.remoteconfig.RemoteConfigClickListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.kotlinfunctions.mutableLazy
import com.dradatro.android.remoteconfig.RemoteConfig
import com.dradatro.android.remoteconfig.RtRemoteConfig
import com.dradatro.android.remoteconfig.databinding.ActivityRemoteConfigDebugBinding

@Instrumented
class RemoteConfigDebugActivity : AppCompatActivity(), TraceFieldInterface {

    /**
     * Taken once at construction; the switch writes settings to it and updateViews reads them
     * back.
     */
    internal val firebaseRemoteConfig: FirebaseRemoteConfig = RtRemoteConfig.firebaseRemoteConfig

    /**
     * Inflated on first access, which is setContentView in onCreate.
     */
    private val binding: ActivityRemoteConfigDebugBinding by mutableLazy {
        ActivityRemoteConfigDebugBinding.inflate(layoutInflater)
    }

    // No trace is kept; onCreate traces without a parent trace.
    override fun _nr_setTrace(trace: Trace?) {
    }

    public override fun onCreate(bundle: Bundle?) {
        TraceMachine.startTracing("RemoteConfigDebugActivity")
        // Entering the trace is attempted once; a NoSuchFieldError skips it. The layout is set up
        // only after that.
        while (true) {
            try {
                TraceMachine.enterMethod(null, "RemoteConfigDebugActivity#onCreate", null)
            } catch (e: NoSuchFieldError) {
            }
            break
        }
        super.onCreate(bundle)
        setContentView(binding.root)
        with(binding) {
            // Both buttons get the same listener class and differ only in the integer passed.
            remoteConfigButton.setOnClickListener(RemoteConfigClickListener(this@RemoteConfigDebugActivity, 0))
            copyFirebaseInstanceButton.setOnClickListener(RemoteConfigClickListener(this@RemoteConfigDebugActivity, 1))
            // Debug mode is a minimum fetch interval of 0 (updateViews reads it so); off gives the default hour back.
            switchDebugMode.setOnCheckedChangeListener { _, isChecked ->
                firebaseRemoteConfig.setConfigSettingsAsync(
                    FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(if (isChecked) 0L else 3600L).build()
                )
            }
            // A null key listener stops typing into the dump.
            remoteConfigText.keyListener = null
        }
        // Runs after the switch listener is set, so setting isChecked to true here re-sends the
        // same zero interval; staying false fires nothing.
        updateViews()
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

    fun updateViews() {
        // An interval of 0 checks the switch; 3600 leaves it unchecked.
        binding.switchDebugMode.isChecked = firebaseRemoteConfig.info.configSettings.minimumFetchIntervalInSeconds == 0L
        binding.remoteConfigText.setText(RemoteConfig.dumpRawConfigParams(this))
    }
}
