/*
 * Saves a login credential through the Play services credentials client and reports the result as
 * SmartLockStatus events on status. Subscribe to status before calling saveCredentials, since a
 * PublishSubject only delivers events emitted after subscribing.
 */
package com.dradatro.android.login.google

import android.content.Context
import android.content.IntentSender
import android.support.v7.app.AppCompatActivity
import android.util.Log

import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsClient
import com.google.android.gms.common.api.ResolvableApiException
import com.dradatro.android.logging.Logger
import com.dradatro.android.login.sso.SmartLockStatus

import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

class SmartLockHelper(context: Context) {

    private val credentialsClient: CredentialsClient

    val status: Subject<SmartLockStatus> = PublishSubject.create()
    private val TAG = "SmartlockHelper"
    /**
     * The activity receives the outcome of a started resolution under this request code.
     */
    val REQUEST_CODE = 1853

    init {
        credentialsClient = Credentials.getClient(context)
    }

    /**
     * Completion arrives asynchronously. The listener emits success or failure, except when a
     * resolution starts: then nothing is emitted here and the outcome goes to the activity.
     */
    fun saveCredentials(activity: AppCompatActivity, credentials: Credential) {
        credentialsClient.save(credentials).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Logger.d(TAG, "Credentials saved: OK")
                status.onNext(SmartLockStatus(SmartLockStatus.SmartLockCode.SAVE_CREDENTIAL_SUCCESS))
            } else {
                val e = task.exception
                // Only a resolvable error can be handled by user interaction; any other failure
                // emits SAVE_CREDENTIAL_FAILED at once.
                if (e is ResolvableApiException) {
                    try {
                        e.startResolutionForResult(activity, REQUEST_CODE)
                    } catch (sendEx: IntentSender.SendIntentException) {
                        // Could not resolve the request
                        Log.e(TAG, "Failed to send resolution.", sendEx)
                        status.onNext(SmartLockStatus(SmartLockStatus.SmartLockCode.SAVE_CREDENTIAL_FAILED))
                    }

                } else {
                    // Request has no resolution
                    status.onNext(SmartLockStatus(SmartLockStatus.SmartLockCode.SAVE_CREDENTIAL_FAILED))
                }
            }
        }
    }

}
