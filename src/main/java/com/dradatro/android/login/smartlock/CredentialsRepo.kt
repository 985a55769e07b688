/*
 * Wraps the Play services Credentials client in RxJava: retrieveCredentials fetches a saved
 * credential as a Single, and storeCredentials saves one as a Completable. When the client fails
 * with a ResolvableApiException, which needs user interaction, the repo starts a resolve activity.
 * It passes the exception to that activity through static companion fields and returns a subject
 * that the activity completes from its result. The companion's private extensions convert between
 * the Play services Credential and the app's SmartLockCredentials in both directions. Because the
 * hand-off uses static fields, one pending resolution of each kind is held at a time.
 */
package com.dradatro.android.login.smartlock

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Lifecycle
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.google.android.gms.common.api.ResolvableApiException
import com.dradatro.android.login.LoginActivity
import com.dradatro.android.login.registration.Password
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.SingleSubject

/**
 * Smart Lock api abstraction
 */
class CredentialsRepo(context: Context) {

    /**
     * Only the application context is kept, so the lazily built client does not hold on to
     * whatever activity context was passed in.
     */
    private val appContext = context.applicationContext

    /**
     * The client is built on first use and shared by retrieve and store. Its options force the
     * save dialog to be enabled.
     */
    internal val credentialsClient by lazy {
        Credentials.getClient(appContext, CredentialsOptions.Builder().forceEnableSaveDialog().build())
    }

    /**
     * Retrieves credentials from google smart lock or other provider that resolves
     * to an account.
     *
     * @return Single emitting the retrieved credentials
     */
    fun retrieveCredentials(activity: LoginActivity?, accountTypes: LinkedHashSet<String>) =
            Single.create<SmartLockCredentials> { emitter ->
                credentialsClient.request(CredentialRequest
                        .Builder()
                        .setPasswordLoginSupported(true)
                        .setAccountTypes(*accountTypes.toTypedArray())
                        .build())
                        .addOnCompleteListener { task ->
                            if (task.isSuccessful && task.result?.credential != null) {
                                // Success needs both a successful task and a non-null credential,
                                // which is what makes the `!!` hold here.
                                emitter.onSuccess(task.result?.credential!!.toSmartLockCredentials())
                            } else {
                                // A successful task with a null credential also lands here. Its
                                // exception is null, so the generic RuntimeException is emitted.
                                emitter.onError(task.exception ?: RuntimeException("Unknown exception in retrieving credentials"))
                            }
                        }
            }
                    .onErrorResumeNext { throwable ->
                        if (throwable is ResolvableApiException) {
                            // The activity must be at least CREATED to launch the resolve
                            // activity. A destroyed or not-yet-created activity takes the error
                            // branch.
                            if (activity != null && activity.lifecycle.currentState >= Lifecycle.State.CREATED) {
                                // The exception is stored before startActivity because the resolve
                                // activity's onCreate reads it.
                                SmartLockResolveRetrieveActivity.pendingException = throwable
                                activity.startActivity(Intent(activity, SmartLockResolveRetrieveActivity::class.java))
                                // The resolve activity later emits the Credential into this
                                // subject. The Single returned to the caller emits only then,
                                // mapped to SmartLockCredentials.
                                val subject = SingleSubject.create<Credential>()
                                SmartLockResolveRetrieveActivity.credentialsSubject = subject
                                subject.map { it.toSmartLockCredentials() }
                            } else {
                                // The original ResolvableApiException is kept as the cause.
                                Single.error(RuntimeException("Could not resolve api exception, activity was null", throwable))
                            }
                        } else {
                            // Errors that cannot be resolved are passed through unchanged.
                            Single.error(throwable)
                        }
                    }

    /**
     * Stores user credentials to google smart lock or other provider.
     *
     * @return Completable Completable that will be successful, if the credentials were saved successfully.
     */
    fun storeCredentials(activity: LoginActivity?, credentials: SmartLockCredentials) =
            Completable.create { complete ->
                credentialsClient.save(credentials.toCredential()).addOnCompleteListener {
                    // The listener runs once per save call, so the Completable ends exactly once
                    // from here.
                    if (it.isSuccessful) {
                        complete.onComplete()
                    } else {
                        complete.onError(it.exception ?: RuntimeException("Unknown exception while storing credential"))
                    }
                }
            }.onErrorResumeNext { throwable ->
                if (throwable is ResolvableApiException) {
                    // This follows the same lifecycle check as retrieval: without a live activity
                    // there is no way to show the resolution UI.
                    if (activity != null && activity.lifecycle.currentState >= Lifecycle.State.CREATED) {
                        // The exception is set before the activity starts, since
                        // SmartLockResolveStoreActivity's onCreate reads it.
                        SmartLockResolveStoreActivity.pendingException = throwable
                        activity.startActivity(Intent(activity, SmartLockResolveStoreActivity::class.java))
                        val subject = CompletableSubject.create()
                        SmartLockResolveStoreActivity.storeSubject = subject
                        // The returned Completable finishes only when the resolve activity calls
                        // onComplete or onError on this subject.
                        subject
                    } else {
                        Completable.error(RuntimeException("Could not resolve api exception, activity was null", throwable))
                    }
                } else {
                    Completable.error(throwable)
                }
            }

    companion object {
        /**
         * A credential with no account type is a plain password credential and is mapped to
         * "password". For example, id "a@b" with password "x" and no picture becomes
         * SmartLockCredentials("a@b", "password", Password("x"), null).
         */
        private fun Credential.toSmartLockCredentials() = SmartLockCredentials(
                id,
                accountType ?: "password",
                password?.let { Password(it) },
                profilePictureUri?.toString()
        )

        /**
         * The reverse of toSmartLockCredentials: the "password" account type stands for a plain
         * password credential, which has no account type.
         */
        private fun SmartLockCredentials.toCredential(): Credential = Credential.Builder(loginId).apply {
            // A null account type also leaves the builder's account type unset.
            smartLockAccountType?.takeIf { it != "password" }?.let { setAccountType(it) }
            password?.let { setPassword(it.password) }
            // The picture URI string is parsed back into the Uri that was turned into a string on
            // retrieval.
            profilePicUri?.let { setProfilePictureUri(Uri.parse(it)) }
        }.build()
    }
}
