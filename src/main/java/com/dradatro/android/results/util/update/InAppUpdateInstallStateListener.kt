/*
 * Reacts to Play in-app update install states: a cancelled or failed install unregisters the use
 * case's install state listener, and a finished download starts a main-thread coroutine that waits
 * for an activity to offer the update.
 */
package com.dradatro.android.results.util.update

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class InAppUpdateInstallStateListener(private val useCase: InAppUpdateUseCase) : InstallStateUpdatedListener {

    override fun onStateUpdate(state: InstallState) {
        // Statuses other than CANCELED, FAILED and DOWNLOADED change nothing, so the listener
        // stays registered through pending, downloading and installing.
        when (state.installStatus()) {
            InstallStatus.CANCELED -> useCase.appUpdateManager.unregisterListener(useCase.installStateListener)
            InstallStatus.FAILED -> {
                state.installErrorCode()
                useCase.appUpdateManager.unregisterListener(useCase.installStateListener)
            }
            InstallStatus.DOWNLOADED -> {
                // A finished download offers the update on the next activity (main dispatcher); the
                // use case removes the listener once it did.
                GlobalScope.launch(Dispatchers.Main) { useCase.waitForActivityAndShowUpdateSnackbar() }
            }

            else -> state.installStatus()
        }
    }
}
