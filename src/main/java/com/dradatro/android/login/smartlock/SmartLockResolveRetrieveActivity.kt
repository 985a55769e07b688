/*
 * Shows the Play services resolution UI for a credential request and passes the outcome to
 * CredentialsRepo through the static credentialsSubject. The repo sets pendingException and
 * credentialsSubject, then starts this activity. onCreate launches the resolution, and
 * onActivityResult emits the returned Credential or an error and then finishes. A back press, a
 * missing exception, a non-OK result or a null credential all end the subject with an error.
 * onDestroy clears both static fields. If a resolution was still running when the activity was
 * destroyed, it also logs the event and sets a flag marking Smart Lock as incompatible and
 * disabled.
 */
package com.dradatro.android.login.smartlock

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.common.api.ResolvableApiException
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.dradatro.android.apm.APMUtils
import com.dradatro.android.appstart.AppStartSettings
import io.reactivex.subjects.SingleSubject

class SmartLockResolveRetrieveActivity : AppCompatActivity() {

    /**
     * This is true from the moment the resolution UI is launched until onActivityResult arrives.
     * onDestroy reads it to tell a normal close from being killed mid-resolution.
     */
    private var resolutionInProgress = false

    companion object {
        // request code of the smart lock resolution
        private const val REQUEST_CODE_RESOLVE = 1854

        /**
         * Both fields are set by CredentialsRepo before this activity starts and cleared in
         * onDestroy.
         */
        var pendingException: ResolvableApiException? = null
        var credentialsSubject: SingleSubject<Credential>? = null
    }

    override fun finish() {
        super.finish()
        // Closes without a transition animation.
        overridePendingTransition(0, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The flag is cleared before finish() so that the onDestroy which follows does not count a
        // normal result as a crash.
        resolutionInProgress = false
        if (requestCode == REQUEST_CODE_RESOLVE && resultCode == Activity.RESULT_OK) {
            // On API 34 and later the typed getParcelableExtra is used. Older versions use the
            // deprecated untyped call with a safe cast.
            val credential = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                data?.getParcelableExtra(Credential.EXTRA_KEY, Credential::class.java)
            } else {
                @Suppress("DEPRECATION")
                data?.getParcelableExtra<Parcelable>(Credential.EXTRA_KEY) as? Credential
            }
            if(credential != null) {
                credentialsSubject?.onSuccess(credential)
            } else {
                credentialsSubject?.onError(Exception("Unable to retrieve credentials, null received."))
            }

        } else if(requestCode == REQUEST_CODE_RESOLVE) {
            // Any non-OK result for this request code, such as a cancel, becomes an error. Results
            // for other request codes emit nothing, but the activity still finishes.
            credentialsSubject?.onError(Exception("Unable to retrieve credentials, RESULT_CANCELED received."))
        }
        finish()
    }

    override fun onBackPressed() {
        // The error is emitted before super, which closes the activity.
        credentialsSubject?.onError(Exception("Smart lock resolution cancelled"))
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val exception = pendingException
        if (exception != null) {
            resolutionInProgress = true
            // Returning here keeps the activity open while it waits for onActivityResult.
            exception.startResolutionForResult(this, REQUEST_CODE_RESOLVE)
            return
        }
        // The activity was started without an exception to resolve, so it reports an error and
        // closes at once.
        credentialsSubject?.onError(Exception("Unable to retrieve credentials, resolve exception was null."))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        if(resolutionInProgress) {
            APMUtils.logErrorOnce("SmartLock.Disabled.As.It.Killed.App", Exception("Smart Lock disabled as it looks like it killed the app!"), false)
            // The flag is only set when a resolution was started and never delivered a result.
            AppStartSettings.SmartLockIncompatibleAndDisabled.set(true)
        }
        // The static fields are cleared so they stop referencing the subject and exception once
        // this activity is gone.
        pendingException = null
        credentialsSubject = null
    }

    override fun onStart() {
        super.onStart()
        // Reports this activity's start and stop to the monitor, like the app's other activities.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }
}
