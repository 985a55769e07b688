/*
 * Starts one of two asynchronous Firebase requests from the remote-config debug screen. Its
 * completion goes to a DelegatingCallback bound to the activity, with callback mode 0 for the
 * config fetch and 1 for the token request.
 */
package app.remoteconfig

import android.view.View
import app.dispatch.DelegatingCallback
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.installations.InstallationTokenResult
import com.google.firebase.installations.FirebaseInstallations
import com.dradatro.android.remoteconfig.firebase.RemoteConfigDebugActivity

/**
 * Mode 0 fetches and activates the remote config; any other mode requests a fresh installation token.
 */
class RemoteConfigClickListener(val activity: RemoteConfigDebugActivity, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> activity.firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(DelegatingCallback(activity, 0) as OnCompleteListener<Boolean>)
            else -> {
                // Passing true forces a new installation token rather than a cached one.
                FirebaseInstallations.getInstance().getToken(true).addOnCompleteListener(DelegatingCallback(activity, 1) as OnCompleteListener<InstallationTokenResult>)
            }
        }
    }
}
