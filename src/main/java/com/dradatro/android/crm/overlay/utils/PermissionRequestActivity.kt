/*
 * Sends the user to the system screen for this app's overlay permission, then on return signals
 * the ResultReceiver passed in the intent and finishes. The permissionRequested flag tells the two
 * onStart passes apart.
 */
package com.dradatro.android.crm.overlay.utils

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented

@Instrumented
internal class PermissionRequestActivity : AppCompatActivity() {

    /**
     * Set on the first onStart only, so the next onStart is taken as the return from settings.
     */
    private var permissionRequested = false
    private var resultReceiver: ResultReceiver? = null

    override fun onStart() {
        ApplicationStateMonitor.getInstance().activityStarted()
        super.onStart()

        if (permissionRequested) {
            // Back from the overlay settings screen: report to the caller and close
            resultReceiver?.send(RESULT_CANCELED, Bundle())
            finish()
        } else {
            permissionRequested = true
            resultReceiver = intent.getParcelableExtra("KEY_RESULT_RECEIVER")
            // A negative request code means onActivityResult is not called, so the return is seen
            // in the next onStart instead.
            startActivityForResult(
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")),
                -1
            )
        }
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }
}
