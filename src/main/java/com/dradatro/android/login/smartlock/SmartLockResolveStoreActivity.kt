/*
 * Shows the Play services resolution UI when saving a credential needs user confirmation, and
 * reports the outcome to CredentialsRepo through the static storeSubject. It works like
 * SmartLockResolveRetrieveActivity but has no data to read back. An OK result completes the
 * subject; a cancel, a back press or a missing exception fails it. onDestroy clears the shared
 * fields and disables Smart Lock if the resolution never returned a result.
 */
package com.dradatro.android.login.smartlock

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.common.api.ResolvableApiException
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.dradatro.android.apm.APMUtils
import com.dradatro.android.appstart.AppStartSettings
import io.reactivex.subjects.CompletableSubject

class SmartLockResolveStoreActivity : AppCompatActivity() {

    /**
     * Set while the resolution UI is open. If it is still true in onDestroy, the activity is
     * treated as having been killed mid-resolution.
     */
    private var resolutionInProgress = false

    companion object {
        // request code of the smart lock resolution
        private const val REQUEST_CODE_RESOLVE = 1853

        /**
         * Set by CredentialsRepo.storeCredentials before it starts this activity.
         */
        var pendingException: ResolvableApiException? = null
        var storeSubject: CompletableSubject? = null
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        resolutionInProgress = false
        if (requestCode == REQUEST_CODE_RESOLVE && resultCode == Activity.RESULT_OK) {
            // An OK result means the user confirmed the save, so the Completable returned by
            // storeCredentials completes.
            storeSubject?.onComplete()
        } else if(requestCode == REQUEST_CODE_RESOLVE) {
            // Results for other request codes are ignored but still finish the activity.
            storeSubject?.onError(Exception("Unable to store credentials."))
        }
        finish()
    }

    override fun onBackPressed() {
        // The error is emitted before super so the caller learns of the cancel before the activity
        // closes.
        storeSubject?.onError(Exception("Smart lock saving cancelled"))
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val exception = pendingException
        if (exception != null) {
            resolutionInProgress = true
            // The return skips the error path below. The outcome arrives later in
            // onActivityResult.
            exception.startResolutionForResult(this, REQUEST_CODE_RESOLVE)
            return
        }
        storeSubject?.onError(Exception("Unable to store credentials, resolve exception was null."))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The same key and flag are used as in the retrieve activity, so a failure in either one
        // disables Smart Lock.
        if(resolutionInProgress) {
            APMUtils.logErrorOnce("SmartLock.Disabled.As.It.Killed.App", Exception("Smart Lock disabled as it looks like it killed the app!"), false)
            AppStartSettings.SmartLockIncompatibleAndDisabled.set(true)
        }
        // The shared fields are cleared on every destroy, so a later store call has to set them
        // again.
        pendingException = null
        storeSubject = null
    }

    override fun onStart() {
        super.onStart()
        // Reports this activity's start and stop to the monitor.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }
}
