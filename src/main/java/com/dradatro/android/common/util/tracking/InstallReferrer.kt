/*
 * Reads the Play install referrer and passes it to AdjustTracker as UTM parameters until one read
 * succeeds. handleInstallReferral starts a detached coroutine that returns at once when the
 * isReferrerSynced setting is already true. Otherwise it turns the callback-based
 * InstallReferrerClient into a suspending call that yields null on a remote error, an unsupported
 * feature, an unavailable service, any other code or a disconnect. Only a non-null result is
 * tracked, and only then is the flag set, so a failed attempt is retried on the next call.
 */
package com.dradatro.android.common.util.tracking

import android.content.Context
import android.os.RemoteException
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.dradatro.android.common.settings.Settings
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

fun handleInstallReferral(context: Context) {
    @OptIn(DelicateCoroutinesApi::class)
    GlobalScope.launch {
        if (Settings.getCommonSettings().isReferrerSynced.get()) {
            return@launch
        }
        val referrerDetails = suspendCoroutine<ReferrerDetails?> { continuation ->
            val referrerClient = InstallReferrerClient.newBuilder(context).build()
            // Keeps the continuation from being resumed twice, which suspendCoroutine rejects with
            // an exception, for example when a disconnect follows a finished setup.
            var finished = false
            referrerClient.startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    if (finished) return
                    finished = true
                    when (responseCode) {
                        InstallReferrerClient.InstallReferrerResponse.OK -> {
                            try {
                                referrerClient.installReferrer
                                continuation.resume(referrerClient.installReferrer)
                            } catch (e: RemoteException) {
                                continuation.resume(null)
                            }
                        }

                        InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                            continuation.resume(null)
                        }

                        InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                            continuation.resume(null)
                        }

                        else -> {
                            continuation.resume(null)
                        }
                    }
                    // The connection is closed after every setup result, once the continuation has
                    // been resumed.
                    referrerClient.endConnection()
                }

                override fun onInstallReferrerServiceDisconnected() {
                    if (finished) return
                    finished = true
                    // A disconnect before setup finished ends this attempt with null; no
                    // reconnection is tried.
                    continuation.resume(null)
                }
            })
        }

        if (referrerDetails == null) {
            return@launch
        }

        AdjustTracker.trackUtmParameters(referrerDetails.installReferrer, false)

        // Set only after tracking, so a failure before this point leaves it false and the referrer
        // is read again on the next call.
        Settings.getCommonSettings().isReferrerSynced.set(true)
    }
}
