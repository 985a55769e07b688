/*
 * Links the user's account to Google Fit and records the connection state and sync start time in
 * the user repo. GoogleFitApp is built on a client for the Fitness history, sessions and config
 * APIs with activity-write scope. Connection events from GoogleFitApp reach the listener, which
 * updates the repo through updateGFitConnection and then forwards the event to the caller's
 * Callback.
 */
package com.dradatro.android.results.util

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.android.gms.fitness.Fitness
import com.dradatro.android.common.gplus.GoogleFitApp
import com.dradatro.android.common.util.GoogleFitUtil
import com.dradatro.android.logging.Logger
import com.dradatro.android.user2.UserServiceLocator

class GoogleFitHelper(activity: FragmentActivity?, callback: Callback?) {
    /**
     * This class attaches the listener to googleFitApp only inside disconnect.
     */
    private val authorizeListener: GoogleFitApp.GoogleFitAuthorizeListener
    val googleFitApp: GoogleFitApp

    interface Callback {
        fun onGoogleFitConnected()

        fun onGoogleFitConnectionError()

        fun onGoogleFitDisconnected()
    }

    companion object {
        val TAG = "GoogleFitHelper"

        fun createClientBuilder(context: Context?): GoogleApiClient.Builder {
            // Throws a NullPointerException when context is null, so a null activity makes the
            // constructor fail.
            return GoogleApiClient.Builder(context!!).addApi(Fitness.HISTORY_API).addApi(Fitness.SESSIONS_API).addApi(Fitness.CONFIG_API).useDefaultAccount().addScope(Scope("https://www.googleapis.com/auth/fitness.activity.write"))
        }
    }

    init {
        this.googleFitApp = GoogleFitApp(activity, createClientBuilder(activity))
        this.authorizeListener = object : GoogleFitApp.GoogleFitAuthorizeListener {
            override fun onConnected() {
                // Shows the dialog only while the stored flag is still false. It is read before
                // updateGFitConnection sets the flag to true.
                if (!UserServiceLocator.getUserRepo3().googleFitConnected()) {
                    activity?.runOnUiThread { GoogleFitUtil.showGoogleFitDialog(activity) }
                }
                // Sync starts 24 hours before now. For example, connecting at 100000000 ms stores
                // 13600000.
                updateGFitConnection(true, System.currentTimeMillis() - 86400000L)
                callback?.onGoogleFitConnected()
            }

            override fun onDisconnected() {
                updateGFitConnection(false, Long.MAX_VALUE)
                callback?.onGoogleFitDisconnected()
            }

            override fun onError() {
                // Only clears the flag. Unlike onDisconnected, it keeps the sync start and does
                // not call disableFit.
                UserServiceLocator.getUserRepo3().googleFitConnected.set(false)
                callback?.onGoogleFitConnectionError()
            }
        }
    }

    private fun updateGFitConnection(isConnected: Boolean, startTimestamp: Long) {
        // disableFit is sent only through a connected client. The repo is updated either way,
        // without waiting for the result.
        if (!isConnected) {
            val googleApiClient = this.googleFitApp.googleApiClient
            if (googleApiClient.isConnected) {
                Fitness.ConfigApi.disableFit(this.googleFitApp.googleApiClient).setResultCallback(object : ResultCallback<Status> {
                    override fun onResult(status: Status) {
                        Logger.log(GoogleFitHelper.TAG, if (status.isSuccess) "disconnect success" else "disconnect failure")
                    }
                })
            }
        }
        val user = UserServiceLocator.getUserRepo3()
        user.googleFitConnected.set(isConnected)
        user.googleFitSyncStart.set(startTimestamp)
    }

    // Starts authorization when not connected yet, otherwise disconnects
    fun disconnect(callback: Callback?) {
        if (!UserServiceLocator.getUserRepo3().googleFitConnected()) {
            // Authorizing = connecting the client with the listener set: GoogleFitApp reports the
            // connection (or its failure) to it.
            googleFitApp.authorizeListener = this.authorizeListener
            googleFitApp.googleApiClient.connect()
            return
        }
        // This literal equals Long.MAX_VALUE, so these are the same values onDisconnected writes.
        updateGFitConnection(false, 9223372036854775807L)
        callback?.onGoogleFitDisconnected()
    }
}
