/*
 * Manages the app's link to Google Fit: checking whether the Google account holds the Fit
 * permissions, requesting them, and recording the connection state in the user repository. The
 * required permissions come from GoogleFitHelperAccountOptions. connect either completes the
 * connection at once when permission is already held or starts the permission request from the
 * fragment, whose result returns to that fragment rather than to this class.
 * onConnectionEstablished starts a sync, then stores a sync start one day back and sets the
 * connected flags.
 */
package com.dradatro.android.results.features.googlefit

import android.content.Context
import android.text.format.DateUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.listeners.Failure
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.fitness.Fitness
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.settings.ResultsSettings
import com.dradatro.android.results.util.PlayServiceUtils

class GoogleFitHelper {
    private val context = Locator.instance.appContext
    private val userRepo = Locator.instance.userRepo

    private val connectedAction = GoogleFitHelperConnectedAction

    /**
     * Options are built on first access and then reused for every later call.
     */
    private val accountOptions = lazy(GoogleFitHelperAccountOptions)

    /**
     * Returns null whenever the permissions are missing, even if a Google account exists.
     */
    fun getSignedInAccount(context: Context): GoogleSignInAccount? =
            if (hasFitPermissions()) {
                GoogleSignIn.getAccountForExtension(context, accountOptions.value)
            } else {
                null
            }

    fun hasFitPermissions() = GoogleSignIn.hasPermissions(
            GoogleSignIn.getAccountForExtension(context, accountOptions.value), accountOptions.value)


    fun connect(fragment: Fragment, callback: Callback?) {
        // The callback fires only on this branch; while a permission request is pending, neither
        // onSuccess nor onFailure is called.
        if (getSignedInAccount(context) != null) {
            onConnectionEstablished(fragment.requireActivity())
            callback?.onSuccess()
        } else {
            val account = GoogleSignIn.getAccountForExtension(context, accountOptions.value)
            if (!hasFitPermissions()) {
                // The result reaches the fragment's activity-result handling with request code
                // 100.
                GoogleSignIn.requestPermissions(fragment, 100, account, accountOptions.value)
            }
        }
    }

    interface Callback {
        fun onSuccess()
        fun onFailure()
    }

    fun onConnectionEstablished(activity: FragmentActivity) {
        connectedAction(activity)

        // The sync start lies one day in the past, for example now = 1,000,000,000 ms gives
        // 913,600,000 ms.
        updateConnection(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS, true)
        ResultsSettings.getAppSettings().googleFitConnectionEstablished.set(true)
    }

    fun updateConnection(syncStart: Long, connected: Boolean) {
        val account = getSignedInAccount(context)
        // Fit is disabled only when disconnecting with a permitted account; the repository values
        // below are written in every case.
        if (!connected && account != null) {
            Fitness.getConfigClient(context, account).disableFit().addOnSuccessListener(GoogleFitHelperUpdateGFitConnection).addOnFailureListener(Failure(1))
        }

        userRepo.googleDradatroConnected.set(connected)
        userRepo.googleFitConnected.set(connected)
        userRepo.googleFitSyncStart.set(syncStart)
    }

    /**
     * Called before the Fit permission request (AdditionalInfoFragment). No other health app
     * tracking exists in the app, so there is nothing to turn off.
     */
    fun disableHealthAppTracking() {
    }

    /**
     * Google Fit can only be used where Google Play services are available.
     */
    fun isAvailable(): Boolean = PlayServiceUtils.isAvailable()
}
